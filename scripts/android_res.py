#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Unpacks the AARs that maven-dependency-plugin copied into target/aars (and target/aars-test),
puts their classes on the class path, compiles the app's resources and the AARs' resources with
Debian's aapt v1 into target/res.apk, and writes the library R classes. The committed
src/main/java/com/pelroza/view/R.java stays the app's R: a public.xml generated from it pins every
resource the app defines to the id that R.java gives it.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_JAVA = os.path.join(ROOT, "src/main/java/com/pelroza/view/R.java")


# SmartRefreshLayout 2.1.0 (io.github.scwang90) is compiled against the support library and
# relies on Gradle's Jetifier; Maven has none, so its class files get the same renames here.
JETIFY = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
]


def jetify(path):
    """Renames support-library classes in the constant pool's UTF-8 entries of one class file."""
    data = open(path, "rb").read()
    if b"android/support/" not in data:
        return
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            ln = int.from_bytes(data[i + 1:i + 3], "big")
            s = data[i + 3:i + 3 + ln]
            for a, b in JETIFY:
                s = s.replace(a, b)
            out += bytes([1]) + len(s).to_bytes(2, "big") + s
            i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                n += 1
        n += 1
    out += data[i:]
    open(path, "wb").write(bytes(out))


def unpack(aar_dir, classes_dir, out_dir):
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        d = os.path.join(out_dir, name[:-4])
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            z.extractall(d)
        jars = [os.path.join(d, "classes.jar")]
        if os.path.isdir(os.path.join(d, "libs")):
            jars += [os.path.join(d, "libs", j) for j in os.listdir(os.path.join(d, "libs"))]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for m in z.namelist():
                        if m.endswith(("/", ".SF", ".RSA", ".DSA")) or m == "META-INF/MANIFEST.MF":
                            continue
                        z.extract(m, classes_dir)
                        if name.startswith("refresh-") and m.endswith(".class"):
                            jetify(os.path.join(classes_dir, m))
        libs.append(d)
    return libs


def rewrite_res(res):
    """aapt2-isms that aapt v1 rejects."""
    for sub in list(os.listdir(res)):
        m = re.search(r"-v(\d+)", sub)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, sub))
            continue
        for f in os.listdir(os.path.join(res, sub)):
            if not f.endswith(".xml"):
                continue
            p = os.path.join(res, sub, f)
            s = open(p, encoding="utf-8").read()
            o = s
            if sub.startswith("values"):
                s = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', s)
                s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
                s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
                s = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            else:
                s = s.replace('"@id/', '"@+id/')
            if s != o:
                open(p, "w", encoding="utf-8").write(s)


def r_java_ids():
    ids, cls = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m:
            cls = m.group(1)
        m = re.search(r"public static int (\w+) = (0x[0-9a-f]+);", line)
        if m and cls != "styleable":
            ids[(cls, m.group(1))] = m.group(2)
    return ids


def defined(res):
    out = set()
    for sub in os.listdir(res):
        kind = sub.split("-")[0]
        for f in os.listdir(os.path.join(res, sub)):
            p = os.path.join(res, sub, f)
            if kind == "values":
                s = open(p, encoding="utf-8").read()
                s = re.sub(r"<declare-styleable.*?</declare-styleable>", "", s, flags=re.S)
                for tag, t, name in re.findall(r'<(\w+)(?: type="(\w+)")?[^>]*? name="([^"]+)"', s):
                    t = t or {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                    if t in ("string", "color", "dimen", "style", "attr", "array", "bool", "integer", "id"):
                        out.add((t, name))
            else:
                out.add((kind, f.split(".")[0]))
    return out


def main():
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    libs = unpack(os.path.join(TARGET, "aars"), classes, os.path.join(TARGET, "aar-x"))
    unpack(os.path.join(TARGET, "aars-test"), os.path.join(TARGET, "test-classes"), os.path.join(TARGET, "aar-x-test"))

    app_res = os.path.join(TARGET, "res-app")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src/main/res"), app_res)
    ids = r_java_ids()
    entries = []
    have = {(t, n.replace(".", "_")): n for t, n in defined(app_res)}
    for (t, field), rid in sorted(ids.items(), key=lambda x: x[1]):
        if t == "id":
            entries.append(f'  <item type="id" name="{field}"/>\n  <public type="id" name="{field}" id="{rid}"/>')
        elif (t, field) in have and t != "attr":
            entries.append(f'  <public type="{t}" name="{have[(t, field)]}" id="{rid}"/>')
    os.makedirs(os.path.join(app_res, "values"), exist_ok=True)
    with open(os.path.join(app_res, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "\n".join(entries) + "\n</resources>\n")

    args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
            os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", app_res]
    packages = []
    for d in libs:
        if os.path.isdir(os.path.join(d, "res")):
            rewrite_res(os.path.join(d, "res"))
            args += ["-S", os.path.join(d, "res")]
        rtxt = os.path.join(d, "R.txt")
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
            if pkg not in packages:
                packages.append(pkg)
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    args += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "res.apk")]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        args += ["-A", os.path.join(ROOT, "src/main/assets")]
    if packages:
        args += ["--extra-packages", ":".join(packages)]
    r = subprocess.run(args)
    if r.returncode:
        sys.exit(r.returncode)
    os.remove(os.path.join(gen, "com/pelroza/view/R.java"))

    cfg = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=" + os.path.join(TARGET, "res.apk") + "\n")


if __name__ == "__main__":
    main()
