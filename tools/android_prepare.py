#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), given the build folder (target/).

1. Copies the sources named in build-list.txt into target/listed-sources (what the build compiles).
2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes into
   target/classes, their res/, manifest and R.txt into target/aar.
3. Mends what aapt v1 rejects in the AARs' resources, then runs Debian's aapt once over the
   app's res/ and the AARs' res/ into target/resources.ap_ and the R sources.
4. Writes each library's R from its own R.txt names, with the ids of the app's symbol list.
5. Writes com/android/tools/test_config.properties for Robolectric.
6. Generates the protobuf-lite classes of src/main/proto with Debian's protoc into
   target/generated-sources/proto.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages that the code imports R from, beside the manifest's own package.
R_PACKAGES = ["it.obvara.tg5", "it.mediaset.lab.player.kit", "it.mediaset.archetype.videoplayer",
              "com.solraren.android", "tv.freewheel.ad", "android.support.v7.mediarouter"]

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
java_root = os.path.join(base, "src", "main", "java")


def listed_files():
    """The files that build-list.txt names (a file, a folder: all of it, or a glob), as paths under
    src/main/java."""
    import glob
    wanted = set()
    with open(os.path.join(base, "build-list.txt")) as f:
        for n, line in enumerate(f, 1):
            entry = line.split("#", 1)[0].strip()
            if not entry:
                continue
            path = os.path.join(java_root, entry)
            if any(c in entry for c in "*?["):
                hits = [p for p in glob.glob(path, recursive=True) if os.path.isfile(p)]
            elif os.path.isdir(path):
                hits = [os.path.join(d, x) for d, _, fs in os.walk(path) for x in fs]
            elif os.path.isfile(path):
                hits = [path]
            else:
                sys.exit(f"build-list.txt:{n}: {entry} names nothing under src/main/java")
            wanted.update(os.path.relpath(p, java_root) for p in hits if p.endswith((".java", ".kt")))
    return wanted


def build_list():
    """Copies the build list's files into target/listed-sources, dropping the ones no longer listed."""
    out = os.path.join(target, "listed-sources")
    wanted = listed_files()
    for d, _, fs in os.walk(out, topdown=False):
        for x in fs:
            rel = os.path.relpath(os.path.join(d, x), out)
            if rel not in wanted:
                os.remove(os.path.join(d, x))
        if d != out and not os.listdir(d):
            os.rmdir(d)
    for rel in sorted(wanted):
        src, dst = os.path.join(java_root, rel), os.path.join(out, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src) \
                or os.path.getsize(dst) != os.path.getsize(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
    print(f"[android_prepare] build list: {len(wanted)} files")


def aars():
    """Unpacks each AAR once; returns [(name, folder)]."""
    found = []
    root = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for d, _, fs in os.walk(root):
        for x in sorted(fs):
            if not x.endswith(".aar"):
                continue
            name = os.path.relpath(os.path.join(d, x), root)[:-4].replace(os.sep, "_")
            dest = os.path.join(target, "aar", name)
            stamp = os.path.join(dest, ".unpacked")
            if not os.path.exists(stamp):
                shutil.rmtree(dest, ignore_errors=True)
                with zipfile.ZipFile(os.path.join(d, x)) as z:
                    z.extractall(dest)
                jars = [os.path.join(dest, "classes.jar")]
                libs = os.path.join(dest, "libs")
                if os.path.isdir(libs):
                    jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
                for jar in jars:
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            for e in z.namelist():
                                if not re.match(r"META-INF/.*\.(SF|RSA|DSA)$", e):
                                    z.extract(e, classes)
                open(stamp, "w").close()
            found.append((name, dest))
    return sorted(found)


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
HIGH_API = re.compile(r"-v(3\d|[4-9]\d)\b")


def mend_res(found):
    """Copies the AARs' res/ into target/aar-res, mended for aapt v1. Returns the res folders."""
    out_root = os.path.join(target, "aar-res")
    stamp = os.path.join(out_root, ".mended")
    folders = [(n, os.path.join(out_root, n)) for n, d in found if os.path.isdir(os.path.join(d, "res"))]
    ids_dir = os.path.join(out_root, "_ids")
    if os.path.exists(stamp) and open(stamp).read() == repr([n for n, _ in folders]):
        return [f for _, f in folders] + [ids_dir]
    shutil.rmtree(out_root, ignore_errors=True)
    macros, texts = {}, {}
    for n, d in found:
        res = os.path.join(d, "res")
        if not os.path.isdir(res):
            continue
        os.makedirs(os.path.join(out_root, n), exist_ok=True)
        for sub in os.listdir(res):
            if HIGH_API.search(sub):
                continue
            for x in os.listdir(os.path.join(res, sub)):
                src = os.path.join(res, sub, x)
                rel = os.path.join(n, sub, x)
                if x.endswith(".xml"):
                    text = open(src, encoding="utf-8").read()
                    for m in MACRO.finditer(text):
                        macros[m.group(1)] = m.group(2).strip()
                    texts[rel] = text
                else:
                    os.makedirs(os.path.join(out_root, n, sub), exist_ok=True)
                    shutil.copy(src, os.path.join(out_root, rel))
    ids = set()
    for rel, text in texts.items():
        text = MACRO.sub("", text)
        for _ in range(3):
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        text = re.sub(r"<id\s+name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
        text = re.sub(r"<id\s+name=(\"[^\"]+\")\s*>\s*</id>", r'<item type="id" name=\1/>', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
        text = re.sub(r'<dimen\s+name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>',
                      r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
        text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
        text = re.sub(r'<item\s+name="android:lStar">[^<]*</item>', "", text)
        text = re.sub(r'<attr\s+name="android:lStar"\s*/>', "", text)
        ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", text))
        dst = os.path.join(out_root, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        with open(dst, "w", encoding="utf-8") as f:
            f.write(text)
    os.makedirs(os.path.join(ids_dir, "values"), exist_ok=True)
    with open(os.path.join(ids_dir, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids))
                + "</resources>\n")
    with open(stamp, "w") as f:
        f.write(repr([n for n, _ in folders]))
    return [f for _, f in folders] + [ids_dir]


def aapt(res_dirs):
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    app_res = os.path.join(base, "src", "main", "res")
    r_out = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    symbols = os.path.join(target, "aapt-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", r_out,
           "-F", os.path.join(target, "resources.ap_"), "--output-text-symbols", symbols,
           "--extra-packages", ":".join(R_PACKAGES)]
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    if os.path.isdir(os.path.join(base, "src", "main", "assets")):
        cmd += ["-A", os.path.join(base, "src", "main", "assets")]
    for d in res_dirs:
        cmd += ["-S", d]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stdout + run.stderr)
        sys.exit("aapt failed")
    return r_out, os.path.join(symbols, "R.txt")


def library_r(found, r_out, symbols_file):
    """Each library's R class, with its own R.txt names and the app's ids (0 where aapt dropped one)."""
    app = {}
    for line in open(symbols_file):
        parts = line.split(None, 3)
        if len(parts) == 4:
            app[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    own = set(R_PACKAGES) | {manifest_package()}
    by_package = {}
    for n, d in found:
        rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.exists(man)):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
        if pkg in own:
            continue
        names = by_package.setdefault(pkg, {})
        for line in open(rtxt):
            parts = line.split(None, 3)
            if len(parts) == 4:
                names[(parts[1], parts[2])] = parts[0]
    for pkg, names in by_package.items():
        if not names:
            continue
        groups = {}
        for (kind, name), jtype in sorted(names.items()):
            value = app.get((kind, name), (jtype, None))[1]
            if value is None:
                value = "{ }" if jtype == "int[]" else "0"
            groups.setdefault(kind, []).append(f"    public static {jtype} {name} = {value};\n")
        body = "".join(f"  public static final class {k} {{\n{''.join(v)}  }}\n" for k, v in groups.items())
        path = os.path.join(r_out, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def manifest_package():
    text = open(os.path.join(base, "src", "main", "AndroidManifest.xml")).read()
    return re.search(r'package="([^"]+)"', text).group(1)


def test_config():
    d = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(base, 'src', 'main', 'AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n"
                f"android_custom_package={manifest_package()}\n")


def protos():
    src = os.path.join(base, "src", "main", "proto")
    out = os.path.join(target, "generated-sources", "proto")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    files = sorted(os.path.join(src, x) for x in os.listdir(src) if x.endswith(".proto")) \
        if os.path.isdir(src) else []
    if files:
        run = subprocess.run(["protoc", "--proto_path=" + src, "--java_out=lite:" + out, *files],
                             capture_output=True, text=True)
        if run.returncode != 0:
            sys.stderr.write(run.stdout + run.stderr)
            sys.exit("protoc failed")


if __name__ == "__main__":
    target = os.path.abspath(sys.argv[1])
    if "--no-list" not in sys.argv:
        build_list()
    found = aars()
    r_out, symbols = aapt(mend_res(found))
    library_r(found, r_out, symbols)
    test_config()
    protos()
