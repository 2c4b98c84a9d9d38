#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar and libs/*.jar
   go into target/classes (the class path of kotlinc, javac and surefire), its res/ is kept for aapt.
2. Rewrites the AAPT2-era syntax in AAR resources that Debian's aapt (v1) rejects.
3. Copies src/main/res to target/res-app and adds values/public.xml, which pins every resource that
   res/ defines to the id that the first commit's R classes (src/ids) give it.
4. Compiles each native stand-in stubs/native/NAME/*.c to target/native/libNAME.so.
5. Runs aapt: the R classes of the app and of every package the code names (target/generated-sources/r)
   and the resource apk that Robolectric reads (target/resources.ap_).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

T = "target"
AAR = os.path.join(T, "aar")
CLASSES = os.path.join(T, "classes")
APP_RES = os.path.join(T, "res-app")
GEN_R = os.path.join(T, "generated-sources", "r")
APK = os.path.join(T, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"
RES = "src/main/res"
ASSETS = "src/main/assets"

# R packages the code imports that no AAR brings
EXTRA_PACKAGES = [
    "com.lorrelix.softkeyboard.kazakhstan", "com.lorrelix.baselibrary", "com.lorrelix.keyboard",
    "com.lorrelix.imageeditor", "com.lorrelix.areatype", "com.lorrelix.emojicon", "com.lorrelix.expressmaker",
    "com.lorrelix.sound", "com.lorrelix.softkeyboard.skin", "com.lorrelix.glsl.filament.runtime",
    "com.google.analytics", "com.yy.yyeva", "com.chad.library", "androidx.legacy.v4", "androidx.credentials",
]


def newest(paths):
    m = 0.0
    for p in paths:
        if os.path.isdir(p):
            for root, _, files in os.walk(p):
                for f in files:
                    m = max(m, os.path.getmtime(os.path.join(root, f)))
                m = max(m, os.path.getmtime(root))
        elif os.path.exists(p):
            m = max(m, os.path.getmtime(p))
    return m


def unpack_aars():
    os.makedirs(CLASSES, exist_ok=True)
    dirs = []
    for aar in sorted(glob.glob(os.path.join(AAR, "*.aar"))):
        dest = aar[:-4]
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            fix_aar_res(os.path.join(dest, "res"))
            open(stamp, "w").close()
        jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
        cstamp = os.path.join(CLASSES, ".aar-" + os.path.basename(dest))
        if not os.path.exists(cstamp) or os.path.getmtime(cstamp) < os.path.getmtime(stamp):
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(CLASSES)
            open(cstamp, "w").close()
        dirs.append(dest)
    return dirs


def fix_aar_res(res):
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if "/values" in path.replace(os.sep, "/"):
            new = re.sub(r"<id name=", '<item type="id" name=', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+)%</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2%</item>', new)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def first_commit_ids():
    """(type, field) -> id from the first commit's R classes; the app's own R first."""
    files = sorted(glob.glob("src/ids/**/R.java", recursive=True),
                   key=lambda p: (0 if "kazakhstan" in p else 1, p))
    ids = {}
    for path in files:
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"(?:static final|final static) int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)", line)
            if m and kind and kind not in ("styleable", "attr"):  # aapt v1 must number attr itself (type 1)
                ids.setdefault((kind, m.group(1)), int(m.group(2), 0))
    return ids


def defined_resources(res):
    """(type, name) of each resource that res/ defines; ids made by @+id are returned apart."""
    defined, new_ids = set(), set()
    tags = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
            "style": "style", "array": "array", "string-array": "array", "integer-array": "array",
            "plurals": "plurals", "attr": "attr", "drawable": "drawable", "fraction": "fraction"}
    for path in glob.glob(os.path.join(res, "*", "*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        name = os.path.basename(path)
        text = open(path, encoding="utf-8", errors="ignore").read() if name.endswith(".xml") else ""
        if folder == "values":
            for tag, name_ in re.findall(r"<([\w-]+)\s[^>]*?name=\"([^\"]+)\"", text):
                if tag == "item":
                    continue
                if tag in tags and ":" not in name_:
                    defined.add((tags[tag], name_))
            for kind, name_ in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"([^\"]+)\"", text):
                defined.add((kind, name_))
            for name_, kind in re.findall(r"<item\s+name=\"([^\"]+)\"\s+type=\"(\w+)\"", text):
                defined.add((kind, name_))
        else:
            defined.add((folder, name.split(".")[0]))
        new_ids.update(re.findall(r"@\+id/([\w.]+)", text))
    return defined, new_ids


def write_app_res():
    shutil.rmtree(APP_RES, ignore_errors=True)
    if os.path.isdir(RES):
        shutil.copytree(RES, APP_RES)
    os.makedirs(os.path.join(APP_RES, "values"), exist_ok=True)
    defined, new_ids = defined_resources(APP_RES)
    declared_ids = {n for k, n in defined if k == "id"}
    pins, used, type_ids = [], set(), {}
    by_field = {}
    for kind, name in sorted(defined | {("id", i) for i in new_ids}):
        by_field.setdefault((kind, re.sub(r"[.\-]", "_", name)), name)
    for (kind, field), value in first_commit_ids().items():
        name = by_field.get((kind, field))
        if name is None or value in used:
            continue
        tid = (value >> 16) & 0xff
        # aapt v1 needs attr to be the first type (0x01): attrs keep aapt's ids and nothing is pinned there
        if kind == "attr" or tid == 1:
            continue
        if type_ids.setdefault(kind, tid) != tid or any(k != kind and t == tid for k, t in type_ids.items()):
            continue
        used.add(value)
        pins.append((kind, name, value))
    with open(os.path.join(APP_RES, "values", "zz_public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- made by tools/res.py from src/ids -->\n<resources>\n')
        for name in sorted(new_ids - declared_ids):
            f.write('    <item type="id" name="%s"/>\n' % name)
        for kind, name, value in sorted(pins, key=lambda p: p[2]):
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        f.write("</resources>\n")


def build_native():
    java_home = os.environ.get("JAVA_HOME") or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which("javac"))))
    out = os.path.join(T, "native")
    for src in sorted(glob.glob("stubs/native/*/")):
        name = os.path.basename(os.path.normpath(src))
        lib = os.path.join(out, "lib%s.so" % name)
        sources = glob.glob(os.path.join(src, "*.c"))
        if os.path.exists(lib) and os.path.getmtime(lib) >= newest([src]):
            continue
        os.makedirs(out, exist_ok=True)
        subprocess.run(["gcc", "-shared", "-fPIC", "-O2", "-o", lib, *sources,
                        "-I" + os.path.join(java_home, "include"),
                        "-I" + os.path.join(java_home, "include", "linux")], check=True)


def package_of(aar_dir):
    m = re.search(r'package="([^"]+)"', open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8").read())
    return m.group(1)


def run_aapt(aar_dirs):
    inputs = [RES, MANIFEST, ASSETS, "src/ids", "tools/res.py", "pom.xml"] + glob.glob(os.path.join(AAR, "*.aar"))
    if os.path.exists(APK) and os.path.isdir(GEN_R) and os.path.getmtime(APK) >= newest(inputs):
        print("res.py: resources up to date")
        return
    write_app_res()
    packages, res_dirs = [], []
    for d in aar_dirs:
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            res_dirs.append(os.path.join(d, "res"))
        rtxt = os.path.join(d, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(package_of(d))
    packages += EXTRA_PACKAGES
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK, "-S", APP_RES]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["--extra-packages", ":".join(dict.fromkeys(packages)), "-J", GEN_R, "-F", APK]
    r = subprocess.run(cmd)
    if r.returncode != 0:
        if os.path.exists(APK):
            os.remove(APK)
        sys.exit("res.py: aapt failed")


def main():
    aar_dirs = unpack_aars()
    build_native()
    run_aapt(aar_dirs)


if __name__ == "__main__":
    main()
