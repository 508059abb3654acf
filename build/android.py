#!/usr/bin/env python3
"""Android resources for the Maven build, with Debian's aapt (v1) in place of the Android Gradle plugin.

Run by Maven (exec-maven-plugin, generate-sources) from the project root, after the AARs are copied to <target>/aars:
1. unzips each AAR; its classes.jar and libs/*.jar go into <target>/classes (test AARs into <target>/test-classes);
2. copies each library's res, rewritten where aapt v1 can't read it (BUILD-FACTS.md), merges the manifests;
3. runs aapt once over the app's res (first, wins) and every library's res (overlays) into <target>/android/resources.ap_,
   with R.java for com.obralix.qrcode and R.txt;
4. writes an R class for each library package holding only the symbols of its own R.txt, with the app's values.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP_PACKAGE = "com.obralix.qrcode"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TARGET = sys.argv[1] if len(sys.argv) > 1 else "target"
OUT = os.path.join(TARGET, "android")
GEN = os.path.join(TARGET, "generated-sources", "r")
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n.upper().startswith("META-INF/") and not n.endswith(".kotlin_module") \
                    and "services/" not in n:
                continue
            if n.startswith("META-INF/") and (n.endswith(".SF") or n.endswith(".RSA") or n.endswith(".DSA")):
                continue
            p = os.path.join(dest, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, "wb") as f:
                f.write(z.read(n))


def unpack(aar_dir, classes):
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    for aar in sorted(os.listdir(aar_dir)):
        name = aar[:-4]
        dest = os.path.join(OUT, "aars", name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
                z.extractall(dest)
        lib_dir = os.path.join(dest, "libs")
        jars = [os.path.join(lib_dir, j) for j in sorted(os.listdir(lib_dir))] if os.path.isdir(lib_dir) else []
        for jar in [os.path.join(dest, "classes.jar")] + jars:
            if os.path.isfile(jar):
                unzip_classes(jar, classes)
        libs.append((name, dest))
    return libs


def framework_names():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+)/(\w+):", out):
        names.add((m.group(1), m.group(2)))
    return names


class Rewriter:
    """Rewrites a library's res so that aapt v1 (API 29 framework) compiles it."""

    def __init__(self, fw):
        self.fw = fw
        self.fw_attrs = {n for t, n in fw if t == "attr"}
        self.macros = {}
        self.extracted = 0

    def known(self, kind, name):
        return (kind, name) in self.fw

    def values(self, text):
        text = re.sub(r"<overlayable[\s\S]*?</overlayable>", "", text)
        text = re.sub(r"<staging-public-group[\s\S]*?</staging-public-group>", "", text)
        text = re.sub(r"<staging-public-group-final[\s\S]*?</staging-public-group-final>", "", text)
        text = re.sub(r"<public-group[\s\S]*?</public-group>", "", text)
        text = re.sub(r"<public [^>]*/>", "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            self.macros[m.group(1)] = m.group(2).strip()
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

        def styleable(m):
            body = m.group(0)
            body = re.sub(r'<attr\s+format="[^"]*"\s+name="android:(\w+)"\s*/>', r'<attr name="android:\1"/>', body)
            body = re.sub(r'<attr name="android:(\w+)"\s+format="[^"]*"\s*/>', r'<attr name="android:\1"/>', body)

            def newer(a):
                n = a.group(1)
                if n in self.fw_attrs:
                    return a.group(0)
                return '<attr name="android_%s" format="color|reference|float|dimension|boolean|integer|string"/>' % n
            return re.sub(r'<attr name="android:(\w+)"\s*/>', newer, body)
        text = re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", styleable, text)
        # style items naming framework attrs newer than API 29
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                      lambda m: m.group(0) if m.group(1) in self.fw_attrs else "", text)
        text = self.refs(text, placeholder=True)
        return text

    def refs(self, text, placeholder=False):
        def ref(m):
            kind, name = m.group(2), m.group(3)
            if self.known(kind, name):
                return m.group(0)
            return None

        def fwref(m):
            if ref(m) is not None:
                return m.group(0)
            if m.group(2) == "color":
                return "#FF808080"
            if m.group(2) == "dimen":
                return "0dp"
            return "@null"
        text = re.sub(r'(@\*?android:)(\w+)/(\w+)', fwref, text)
        text = re.sub(r'@macro/(\w+)', lambda m: self.macros.get(m.group(1), m.group(0)), text)
        return text

    def xml(self, text, path):
        text = self.refs(text)
        # attributes newer than API 29
        text = re.sub(r'\s+android:(\w+)="[^"]*"',
                      lambda m: m.group(0) if m.group(1) in self.fw_attrs else "", text)
        if path.startswith("layout"):
            text = re.sub(r'"@id/', '"@+id/', text)
        return text


def extract_inline(text, res_dir, base, rw):
    """Moves <aapt:attr name="..."> inline resources into files of their own."""
    def repl(m):
        attr, body = m.group(1), m.group(2).strip()
        rw.extracted += 1
        tag = re.match(r"<([\w-]+)", body).group(1)
        kind = {"objectAnimator": "animator", "animator": "animator", "set": "animator",
                "pathInterpolator": "interpolator"}.get(tag, "drawable")
        name = "%s_inline_%d" % (base, rw.extracted)
        body = re.sub(r"^<([\w-]+)", r'<\1 xmlns:android="%s"' % ANDROID_NS, body, count=1) \
            if "xmlns:android" not in body.split(">")[0] else body
        body = re.sub(r"<\?xml[^>]*>", "", body)
        d = os.path.join(res_dir, kind)
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, name + ".xml"), "w") as f:
            f.write(body)
        return '%s="@%s/%s"' % (attr, kind, name), name
    out = text
    while True:
        m = re.search(r'<aapt:attr name="([\w:]+)"\s*>([\s\S]*?)</aapt:attr>', out)
        if not m:
            break
        attrval, _ = repl(m)
        # attach the attribute to the enclosing element's start tag
        before = out[:m.start()]
        start = before.rfind("<")
        while before[start + 1] == "/" or before[start + 1] == "!" or before[start:].startswith("<aapt"):
            start = before.rfind("<", 0, start)
        # find the end of that start tag
        close = before.find(">", start)
        out = before[:close] + " " + attrval + before[close:] + out[m.end():]
    out = out.replace('xmlns:aapt="http://schemas.android.com/aapt"', "")
    return out


def copy_res(name, src, dest, rw):
    for root, dirs, files in os.walk(src):
        rel = os.path.relpath(root, src)
        # aapt v1 knows no qualifier beyond its framework's API level
        m = re.search(r"-v(\d+)$", rel)
        if m and int(m.group(1)) > 29:
            continue
        for fn in files:
            s = os.path.join(root, fn)
            d = os.path.join(dest, rel, fn)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if fn.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                if rel.startswith("values"):
                    text = rw.values(text)
                else:
                    if "aapt:attr" in text:
                        text = extract_inline(text, dest, name.replace("-", "_").replace(".", "_") + "_" +
                                              fn[:-4], rw)
                    text = rw.xml(text, rel)
                with open(d, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copyfile(s, d)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def merge_manifests(app, libs, dest):
    """The app's manifest with the libraries' permissions and <application> children; components of the same name
    (Firebase's ComponentDiscoveryService, ...) become one, holding the meta-data of all."""
    ET.register_namespace("android", ANDROID_NS)
    name_attr = "{%s}name" % ANDROID_NS
    text = open(app, encoding="utf-8").read()
    perms, children, by_name = [], [], {}
    seen = set(re.findall(r'<uses-permission[^>]*android:name="([^"]+)"', text))
    for name, d in libs:
        mf = os.path.join(d, "AndroidManifest.xml")
        if not os.path.isfile(mf):
            continue
        lib = open(mf, encoding="utf-8").read().replace("${applicationId}", APP_PACKAGE)
        root = ET.fromstring(re.sub(r'\s+tools:\w+="[^"]*"', "", lib.replace(
            'xmlns:tools="http://schemas.android.com/tools"', "")))
        package = root.get("package")
        for el in root.findall("uses-permission"):
            if el.get(name_attr) not in seen:
                seen.add(el.get(name_attr))
                perms.append(el)
        application = root.find("application")
        for el in (application if application is not None else []):
            n = el.get(name_attr, "")
            if n.startswith("."):
                el.set(name_attr, package + n)
            key = (el.tag, el.get(name_attr))
            if key in by_name:
                have = {ET.tostring(c) for c in by_name[key]}
                by_name[key].extend(c for c in el if ET.tostring(c) not in have)
            else:
                by_name[key] = el
                children.append(el)

    def xml(els):
        return "\n".join(ET.tostring(e, encoding="unicode").replace(' xmlns:android="%s"' % ANDROID_NS, "")
                         for e in els)
    text = re.sub(r"(<application\b)", xml(perms) + r"\n    \1", text, count=1)
    text = text.replace("</application>", xml(children) + "\n    </application>", 1)
    with open(dest, "w", encoding="utf-8") as f:
        f.write(text)


def read_rtxt(path):
    entries = []
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            entries.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return entries


def write_r(package, symbols, app_values, dest_root):
    """Writes package.R with the given (type, name) symbols, valued as the app's R.txt."""
    by_type = {}
    for kind, typ, name, _ in symbols:
        # an attr newer than API 29 (android:lStar) stands as the app attr android_lStar at the same styleable
        # index, so <styleable>_android_lStar keeps its name
        value = app_values.get((typ, name))
        if value is None:
            continue
        by_type.setdefault(typ, []).append((kind, name, value[1]))
    lines = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(by_type):
        lines.append("  public static final class %s {" % typ)
        for kind, name, value in by_type[typ]:
            lines.append("    public static final %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    d = os.path.join(dest_root, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    os.makedirs(OUT, exist_ok=True)
    classes = os.path.join(TARGET, "classes")
    libs = unpack(os.path.join(TARGET, "aars"), classes)
    unpack(os.path.join(TARGET, "test-aars"), os.path.join(TARGET, "test-classes"))

    rw = Rewriter(framework_names())
    res_root = os.path.join(OUT, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    overlays = []
    for name, d in libs:
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            dest = os.path.join(res_root, name)
            copy_res(name, os.path.join(d, "res"), dest, rw)
            if os.path.isdir(dest):
                overlays.append(dest)
    # a second pass: macro references met before their definitions
    for dest in overlays:
        for root, _, files in os.walk(dest):
            for fn in files:
                if fn.endswith(".xml"):
                    p = os.path.join(root, fn)
                    text = open(p, encoding="utf-8").read()
                    if "@macro/" in text:
                        with open(p, "w", encoding="utf-8") as f:
                            f.write(rw.refs(text))

    manifest = os.path.join(OUT, "AndroidManifest.xml")
    merge_manifests("src/main/AndroidManifest.xml", libs, manifest)

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN, exist_ok=True)
    symbols = os.path.join(OUT, "symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-S", "src/main/res"]
    for dest in overlays:
        cmd += ["-S", dest]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    # the private com.utility library (stand-in in stubs/) reads its ids and layouts through its own R
    cmd += ["--extra-packages", "com.utility"]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "--output-text-symbols", symbols, "-F",
            os.path.join(OUT, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)

    app_values = {(typ, name): (kind, value) for kind, typ, name, value in
                  read_rtxt(os.path.join(symbols, "R.txt"))}
    packages = {}
    for name, d in libs:
        rtxt = os.path.join(d, "R.txt")
        mf = os.path.join(d, "AndroidManifest.xml")
        if os.path.isfile(rtxt) and os.path.isfile(mf):
            pkg = manifest_package(mf)
            if pkg and pkg != APP_PACKAGE:
                packages.setdefault(pkg, []).extend(read_rtxt(rtxt))
    for pkg, syms in packages.items():
        write_r(pkg, syms, app_values, GEN)


if __name__ == "__main__":
    main()
