#!/usr/bin/env python3
"""Does for Maven what the Android Gradle plugin would: puts the classes of each AAR (copied by
maven-dependency-plugin into target/aars) on the class path, and builds the resource package and
the libraries' R classes with Debian's aapt. Called by pom.xml: `android.py main` or `android.py test`."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(aar, dest):
    """classes.jar and libs/*.jar of an AAR into dest; signatures and module-info dropped."""
    with zipfile.ZipFile(aar) as outer:
        for name in outer.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with outer.open(name) as data, zipfile.ZipFile(data) as inner:
                    for entry in inner.namelist():
                        if entry.endswith("/") or entry.endswith("module-info.class"):
                            continue
                        if re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", entry):
                            continue
                        out = os.path.join(dest, entry)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, "wb") as f:
                            f.write(inner.read(entry))


def copy_res(aar, dest):
    """The AAR's res, made readable for aapt v1 against API 29; returns its manifest package."""
    with zipfile.ZipFile(aar) as z:
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        for name in z.namelist():
            if not name.startswith("res/") or name.endswith("/"):
                continue
            folder = name.split("/")[1]
            api = re.search(r"-v(\d+)", folder)
            if api and int(api.group(1)) > 29:
                continue
            data = z.read(name)
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                text = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
                data = text.encode("utf-8")
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(data)
    return package


def r_ids(path):
    """name -> id of each int field in an R.java."""
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
        if m:
            ids[kind + "." + m.group(1)] = int(m.group(2), 16)
    return ids


def main_phase():
    classes = os.path.join(TARGET, "classes")
    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    packages, res_dirs = [], []
    for i, aar in enumerate(sorted(glob.glob(os.path.join(TARGET, "aars/main/**/*.aar"), recursive=True))):
        unpack_classes(aar, classes)
        dest = os.path.join(res_root, str(i))
        package = copy_res(aar, dest)
        if package not in packages:
            packages.append(package)
        if os.path.isdir(os.path.join(dest, "res")):
            res_dirs += ["-S", os.path.join(dest, "res")]
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    src = os.path.join(ROOT, "src", "main")
    subprocess.run(["aapt", "package", "-f", "-m", "--non-constant-id", "-M", os.path.join(src, "AndroidManifest.xml"),
                    "-S", os.path.join(src, "res"), *res_dirs, "-A", os.path.join(src, "assets"),
                    "-I", FRAMEWORK, "--auto-add-overlay", "--no-version-vectors",
                    "--extra-packages", ":".join(packages), "-J", gen,
                    "-F", os.path.join(TARGET, "app.ap_")], check=True)
    # The committed R.java is the app's R: aapt's must give every one of its ids the same value.
    app_r = os.path.join(gen, "it", "dallalix", "formazione", "R.java")
    made = r_ids(app_r)
    committed = r_ids(os.path.join(src, "java", "it", "dallalix", "formazione", "R.java"))
    wrong = {k: v for k, v in committed.items() if made.get(k) != v}
    if wrong:
        sys.exit("R.java ids differ from the resource table: %s" % wrong)
    os.remove(app_r)
    tools = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=it.dallalix.formazione\n"
                % (os.path.join(src, "AndroidManifest.xml"), os.path.join(TARGET, "app.ap_")))


def test_phase():
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars/test/**/*.aar"), recursive=True)):
        if not os.path.exists(aar.replace("/aars/test/", "/aars/main/")):
            unpack_classes(aar, os.path.join(TARGET, "test-classes"))


if __name__ == "__main__":
    main_phase() if sys.argv[1] == "main" else test_phase()
