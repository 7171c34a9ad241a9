#!/usr/bin/env python3
"""The full check: compiles every file under src/main/java (in the build list or not) with stubs/
and the R sources, and prints the errors grouped by file, with a count per file and a total.
It never fails: it is a report. See the README, "The full check".

  tools/full-check               Kotlin, then Java
  tools/full-check --java-only   Java alone, against the Kotlin classes of the last good build
  tools/full-check --under DIR   print only the files under src/main/java/DIR (repeatable)
  tools/full-check --summary     print only the count per file and the total
  tools/full-check --build DIR   check against the classes of the build in DIR (default target)
The whole report is always written to target/full-check/report.txt.

Kotlin is compiled by kotlinc with the Java sources visible. Java is compiled by javac against
target/classes (the last good build: its Kotlin classes and the AARs' classes). While a Kotlin
class fails, javac can't see it: the Java errors on names that a .kt file of the tree declares are
counted apart, as "waits for Kotlin".
"""
import collections, fcntl, os, re, subprocess, sys, time

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
target = os.path.join(base, "target")
out = os.path.join(target, "full-check")
java_root = "src/main/java"
args = sys.argv[1:]
java_only = "--java-only" in args
builds = [args[i + 1] for i, a in enumerate(args) if a == "--build" and i + 1 < len(args)]
build = os.path.abspath(builds[0]) if builds else target
unders = [args[i + 1].strip("/") for i, a in enumerate(args) if a == "--under" and i + 1 < len(args)]


def sh(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)


def classpath(name, pom_args):
    f = os.path.join(out, name)
    if not os.path.exists(f) or os.path.getmtime(f) < os.path.getmtime("pom.xml"):
        r = sh(["mvn", "-q", *pom_args, "dependency:build-classpath", "-Dmdep.outputFile=" + f])
        if r.returncode != 0:
            sys.exit(r.stdout + r.stderr)
    return open(f).read().strip()


def sources(ext):
    roots = [java_root, "stubs", os.path.join(build, "generated-sources", "r"),
             os.path.join(build, "generated-sources", "proto")]
    return [os.path.join(d, x) for r in roots if os.path.isdir(r)
            for d, _, fs in os.walk(r) for x in fs if x.endswith(ext)]


def kotlin_names():
    names = set()
    for path in sources(".kt"):
        for m in re.finditer(r"^\s*(?:[a-z]+\s+)*(?:class|object|interface)\s+([A-Z]\w*)",
                             open(path, encoding="utf-8", errors="replace").read(), re.M):
            names.add(m.group(1))
    return names


def main():
    os.makedirs(out, exist_ok=True)
    lock = open(os.path.join(out, ".lock"), "w")
    print("[full-check] waiting for the lock (one full check at a time)...", file=sys.stderr)
    fcntl.flock(lock, fcntl.LOCK_EX)
    start = time.time()
    if not os.path.isdir(os.path.join(build, "generated-sources", "r")):
        r = sh(["mvn", "-q", "-DbuildDir=" + build, "generate-sources"])
        if r.returncode != 0:
            sys.exit(r.stdout + r.stderr)
    cp = classpath("classpath.txt", ["-Dmdep.includeScope=compile"])
    cp = os.path.join(build, "classes") + os.pathsep + cp
    errors = collections.defaultdict(list)  # file -> [(line, text, kind)]
    if not java_only:
        kcp = classpath("kotlinc-classpath.txt", ["-f", "tools/kotlinc/pom.xml"])
        plugin = [j for j in kcp.split(os.pathsep) if "serialization-compiler-plugin" in j][0]
        kout = os.path.join(out, "kotlin-classes")
        r = sh(["java", "-Xmx6g", "-Xss8m", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                "-d", kout, "-cp", cp, "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn",
                "-Xallow-kotlin-package", "-Xnullability-annotations=@android.annotation:warn",
                "-Xplugin=" + plugin, java_root, "stubs", os.path.join(build, "generated-sources", "r"),
                os.path.join(build, "generated-sources", "proto")])
        open(os.path.join(out, "kotlinc.log"), "w").write(r.stdout + r.stderr)
        for m in re.finditer(r"^(?:e: (?:file://)?)?(\S+\.kt):(\d+):\d+:? error: (.*)$",
                             r.stdout + r.stderr, re.M):
            errors[os.path.relpath(os.path.abspath(m.group(1)), base)].append(
                (int(m.group(2)), m.group(3), "kotlin"))
    files = os.path.join(out, "java-files.txt")
    open(files, "w").write("\n".join(sources(".java")))
    jout = os.path.join(out, "java-classes")
    r = sh(["javac", "-d", jout, "-cp", cp, "-proc:none", "-nowarn", "-encoding", "UTF-8",
            "--release", "17", "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-Xlint:none",
            "@" + files])
    open(os.path.join(out, "javac.log"), "w").write(r.stdout + r.stderr)
    knames = kotlin_names()
    lines = (r.stdout + r.stderr).splitlines()
    for i, line in enumerate(lines):
        m = re.match(r"^(\S+\.java):(\d+): error: (.*)$", line)
        if not m:
            continue
        text = m.group(3)
        for nxt in lines[i + 1:i + 5]:
            if nxt.strip().startswith(("symbol:", "location:")):
                text += " [" + nxt.strip() + "]"
        sym = re.search(r"symbol:\s+(?:class|variable|method)\s+(\w+)", text)
        pkg = re.search(r"package ([\w.]+) does not exist", text)
        waits = (sym and sym.group(1) in knames) or (pkg and pkg.group(1).split(".")[-1] in knames)
        errors[os.path.relpath(m.group(1), base)].append(
            (int(m.group(2)), text, "java, waits for Kotlin" if waits else "java"))
    report(errors, time.time() - start)


def report(errors, seconds):
    full = render(errors, sources((".java", ".kt")), seconds)
    open(os.path.join(out, "report.txt"), "w").write(full)
    text = full if not unders else render(errors, sources((".java", ".kt")), seconds, unders)
    if "--summary" in args:
        text = "".join(l + "\n" for l in text.splitlines() if l.startswith(("== ", "TOTAL")))
    sys.stdout.write(text)


def render(errors, all_files, seconds, unders=()):
    shown = {f: e for f, e in errors.items()
             if not unders or any(f.startswith(os.path.join(java_root, u) + "/") or
                                  f.startswith(u + "/") for u in unders)}
    all_files = [f for f in all_files if f.startswith(java_root)]
    if unders:
        all_files = [f for f in all_files if any(f.startswith(os.path.join(java_root, u) + "/") for u in unders)]
    lines = []
    for f in sorted(shown):
        e = sorted(shown[f])
        kinds = collections.Counter(k for _, _, k in e)
        lines.append(f"== {f}: {len(e)} errors ({', '.join(f'{n} {k}' for k, n in sorted(kinds.items()))})")
        lines += [f"  {ln}: {t}" for ln, t, _ in e]
    total = sum(len(e) for e in shown.values())
    waits = sum(1 for e in shown.values() for _, _, k in e if k.endswith("Kotlin"))
    clean = len([f for f in all_files if f not in shown])
    lines.append(f"TOTAL: {total} errors ({waits} of them Java errors that wait for Kotlin) in "
                 f"{len(shown)} files; {clean} of {len(all_files)} files under src/main/java have none"
                 f" ({seconds:.0f} s)")
    return "\n".join(lines) + "\n"


if __name__ == "__main__":
    main()
