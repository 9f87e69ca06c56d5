#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path, makes
their res readable for Debian's aapt v1, and builds R (app and library packages) and the resource
APK that Robolectric loads. Run by Maven in generate-sources, from the project's root, with the
build directory as its argument."""
import glob, os, re, shutil, subprocess, sys, zipfile

T = sys.argv[1] if len(sys.argv) > 1 else "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

    def one_each(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            name = re.search(r'<attr[^>]*name="([^"]+)"', line)
            if name and name.group(1) in seen and line.strip().endswith("/>"):
                continue
            if name:
                seen.add(name.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one_each, text, flags=re.S)


def unpack(aar, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, "aar", name)
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
        jar = os.path.join(out, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF")])
        res = os.path.join(out, "res")
        if os.path.isdir(res):
            for path in glob.glob(res + "/*/*.xml"):
                text = open(path, encoding="utf-8").read()
                folder = os.path.basename(os.path.dirname(path))
                if folder.startswith("values"):
                    text = fix_values(text)
                elif folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                open(path, "w", encoding="utf-8").write(text)
    return out


def main():
    os.makedirs(T + "/classes", exist_ok=True)
    os.makedirs(T + "/test-classes/com/android/tools", exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(T + "/aars/*.aar")):
        test_only = os.path.basename(aar).startswith(("monitor-", "espresso-"))
        out = unpack(aar, T + ("/test-classes" if test_only else "/classes"))
        if not test_only:
            libs.append(out)
    args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
            "-S", "src/main/res", "-A", "src/main/assets"]
    packages = []
    for lib in libs:
        if os.path.isdir(lib + "/res"):
            args += ["-S", lib + "/res"]
        manifest = open(lib + "/AndroidManifest.xml", encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    gen = T + "/generated-sources/r"
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    args += ["-I", FRAMEWORK, "-J", gen, "-F", T + "/resources.ap_",
             "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(args, check=True)
    with open(T + "/test-classes/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.abspath(T + '/resources.ap_')}\n"
                "android_custom_package=com.welnotix.launcher\n")


if __name__ == "__main__":
    main()
