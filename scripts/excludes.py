#!/usr/bin/env python3
"""Keeps the compiler's exclude list in pom.xml: compiles src/main/java with stubs/ and the
generated R, drops each file that fails until the rest compiles, and writes the dropped files
between the EXCLUDES markers (a folder whose files all fail as one folder/** line).
Run from the project's root after `mvn generate-sources`: python3 scripts/excludes.py [build dir]"""
import glob, os, re, subprocess, sys, tempfile

TARGET = sys.argv[1] if len(sys.argv) > 1 else "target"

SRC = "src/main/java/"
# Second copies of classes that are built under another name; they stay out though they compile.
COPIES = {SRC + p for p in ("com/welnotix/launcher/ui/hideapp/item/ItemHide.java",
                             "com/welnotix/remiads/nativenew/AdsNativeItem.java",
                             "com/welnotix/remiads/nativenew/ItemNative.java",
                             "com/welnotix/remiads/nativenew/ItemRemove.java",
                             "com/welnotix/remiads/utils/ItemFist.java",
                             "com/welnotix/launcher/item/ItemInt.java",
                             "com/welnotix/launcher/ui/theme/item/ItemThemeHot.java",
                             "com/welnotix/launcher/ui/theme/item/ItemFolderWallpaper.java",
                             "com/welnotix/launcher/ui/theme/theme_setting/item/ItemThemeLock.java",
                             "com/welnotix/launcher/ui/theme/theme_setting/item/ItemBackground.java",
                             "com/welnotix/launcher/ui/theme/theme_setting/item/ItemSticker.java",
                             "com/welnotix/launcher/ui/theme/theme_setting/item/ItemJsonThunder.java",
                             "com/welnotix/launcher/ui/wallpaper/item/ItemPhoto.java",
                             "app/theme/PopularThemeFragment.java",
                             "app/notification/CompactLockView.java",
                             "app/notification/BackgroundLayout.java",
                             "app/notification/LockClockView.java",
                             "app/ui/volume/VolumePanel.java")}


def classpath():
    out = os.path.join(tempfile.mkdtemp(), "cp.txt")
    subprocess.run(["mvn", "-q", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                    "-Dmdep.outputFile=" + out], check=True)
    jars = [p for p in open(out).read().strip().split(":") if not p.endswith(".aar")]
    return ":".join(jars + [TARGET + "/classes"])


def failing(files, cp, out):
    listing = os.path.join(out, "files.txt")
    open(listing, "w").write("\n".join(sorted(files)))
    run = subprocess.run(["javac", "-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-implicit:none",
                          "-sourcepath", "", "-d", out, "-cp", cp, "@" + listing],
                         capture_output=True, text=True)
    return {m for m in re.findall(r"^(\S+\.java):\d+: error:", run.stderr, re.M)}


def folded(paths, everything):
    """Folders all of whose files (at any depth) are excluded become one folder/** line."""
    lines, done = [], set()
    for path in sorted(paths):
        folder = os.path.dirname(path)
        top = None
        while folder.startswith(SRC.rstrip("/")) and folder != SRC.rstrip("/"):
            inside = {f for f in everything if f.startswith(folder + "/")}
            if inside <= paths:
                top = folder
            folder = os.path.dirname(folder)
        if top:
            if top not in done:
                done.add(top)
                lines.append(top[len(SRC):] + "/**")
        else:
            lines.append(path[len(SRC):])
    return sorted(set(lines))


def main():
    cp = classpath()
    out = tempfile.mkdtemp()
    everything = set(glob.glob(SRC + "**/*.java", recursive=True))
    always = set(glob.glob("stubs/**/*.java", recursive=True))
    always |= set(glob.glob(TARGET + "/generated-sources/r/**/*.java", recursive=True))
    files = set(everything) - COPIES
    while True:
        bad = failing(files | always, cp, out)
        if bad & always:
            raise SystemExit("stubs/ or R fail to compile: " + " ".join(sorted(bad & always)[:5]))
        if not bad:
            break
        files -= bad
    excluded = everything - files
    pom = open("pom.xml").read()
    block = "".join("            <exclude>%s</exclude>\n" % line for line in folded(excluded, everything))
    pom = re.sub(r"(<!--EXCLUDES-->\n).*?(</excludes>)", lambda m: m.group(1) + block + "          " + m.group(2),
                 pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print("%d of %d files compile; %d excluded" % (len(files), len(everything), len(excluded)))


if __name__ == "__main__":
    main()
