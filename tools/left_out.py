#!/usr/bin/env python3
"""Prints the files under src/main/java that the build list leaves out, by folder: a folder
of which no file is listed is named whole. The README's "Left out of the build" is made from it;
the reason for each is written there by hand."""
import os, re
from android_prepare import base, java_root as root, listed_files
listed = listed_files()
readme = open(os.path.join(base, "README.md")).read()
section = readme.split("### Second copies", 1)[-1].split("### Not yet", 1)[0]
named = set(re.findall(r"^- `([^`]+\.(?:java|kt))`", section, re.M))
folders = tuple(re.findall(r"^- `([^`]+/)`", section, re.M))
listed |= named
by_dir = {}
for d, _, fs in os.walk(root):
    for x in fs:
        if x.endswith((".java", ".kt")):
            rel = os.path.relpath(os.path.join(d, x), root)
            by_dir.setdefault(os.path.dirname(rel), []).append((rel in listed or rel.startswith(folders), x))
for d in sorted(by_dir):
    out = sorted(x for ok, x in by_dir[d] if not ok)
    if not out:
        continue
    if len(out) == len(by_dir[d]):
        print(f"- `{d}/` (all {len(out)} files)")
    else:
        print(f"- `{d}/`: " + ", ".join(f"`{x}`" for x in out))
