#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources (see pom.xml).

1. Copies the source files listed in build/sources.txt into target/selected (the build's source root).
2. Unpacks every AAR that copy-dependencies left in target/aar: classes into target/classes (test-only
   AARs into target/test-classes), res into target/aar-res with the rewrites Debian's aapt v1 needs.
3. Runs aapt over src/main/res (data-binding layouts unwrapped as the data-binding compiler does) and the AARs' res: the app's R (com.app.weather.radar.R), a resource apk
   with the assets, and one R class per library package written from its R.txt with the app's ids.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where all that is.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "com.app.weather.radar"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R classes that the first commit holds itself: built as they are, never generated.
OWN_R = {"androidx.cardview", "com.belmerix.weather", "com.belmerix.weather.lib", "com.belmerix.gdpr.lib",
         "com.belmerix.applovin.lib", "com.belmerix.weather.android", "com.belmerix.launcher3.settings"}


def select_sources():
    out = os.path.join(TARGET, "selected")
    shutil.rmtree(out, ignore_errors=True)
    chosen = set()
    for line in open(os.path.join(ROOT, "build", "sources.txt")):
        line = line.split("#")[0].strip()
        if not line:
            continue
        drop = line.startswith("!")
        pattern = os.path.join(SRC, line.lstrip("!"))
        for path in glob.glob(pattern, recursive=True):
            if os.path.isfile(path):
                (chosen.discard if drop else chosen.add)(os.path.relpath(path, SRC))
    for rel in chosen:
        os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
        shutil.copy2(os.path.join(SRC, rel), os.path.join(out, rel))
    print(f"prepare: {len(chosen)} source files in the build")


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for info in jar.infolist():
            name = info.filename
            if info.is_dir() or name.endswith("module-info.class") or name.startswith("META-INF/versions/"):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(info))


def unpack_aars():
    """Returns [(stem, package, res dir or None, R.txt text)] for the main AARs."""
    import io
    main = sorted(glob.glob(os.path.join(TARGET, "aar", "main", "*.aar")))
    names = {os.path.basename(p) for p in main}
    tests = [p for p in glob.glob(os.path.join(TARGET, "aar", "all", "*.aar")) if os.path.basename(p) not in names]
    libs = []
    for aar, dest in [(p, "classes") for p in main] + [(p, "test-classes") for p in tests]:
        stem = os.path.basename(aar)[:-4]
        work = os.path.join(TARGET, "aar-res", stem)
        stamp = os.path.join(TARGET, dest, ".aar-" + stem)
        with zipfile.ZipFile(aar) as z:
            names_in = z.namelist()
            if not os.path.exists(stamp):
                for jar in [n for n in names_in if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
                    unpack_jar(io.BytesIO(z.read(jar)), os.path.join(TARGET, dest))
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                open(stamp, "w").close()
            if dest != "classes":
                continue
            package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            rtxt = z.read("R.txt").decode() if "R.txt" in names_in else ""
            res = [n for n in names_in if n.startswith("res/") and not n.endswith("/")]
            if res and not os.path.exists(os.path.join(work, ".done")):
                shutil.rmtree(work, ignore_errors=True)
                for n in res:
                    path = os.path.join(work, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, "wb") as f:
                        f.write(z.read(n))
            libs.append((stem, package, os.path.join(work, "res") if res else None, rtxt))
    return libs


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')


def fix_resources(libs):
    """Rewrites what aapt v1 rejects in current AAR resources, once per unpacked AAR."""
    for stem, package, res, _ in libs:
        if not res or os.path.exists(os.path.join(os.path.dirname(res), ".done")):
            continue
        files = glob.glob(os.path.join(res, "*", "*.xml"))
        macros = {}
        for path in files:
            for name, value in MACRO.findall(open(path, encoding="utf-8").read()):
                macros[name] = value.strip()
        for path in files:
            folder = os.path.basename(os.path.dirname(path))
            text = open(path, encoding="utf-8").read()
            orig = text
            text = MACRO.sub("", text)
            for _ in range(5):
                text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r"@android:color/system_[a-z_0-9]+", "#FF808080", text)
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", fix_styleable, text, flags=re.S)
            if "android:lStar=" in text:
                text = text.replace("android:lStar=", "app:lStar=")
                if "xmlns:app=" not in text:
                    text = text.replace("xmlns:android=", 'xmlns:app="http://schemas.android.com/apk/res-auto" xmlns:android=', 1)
            if folder.startswith("layout"):
                text = re.sub(r'="@id/', '="@+id/', text)
            if text != orig:
                open(path, "w", encoding="utf-8").write(text)
        open(os.path.join(os.path.dirname(res), ".done"), "w").close()


def fix_styleable(match):
    seen = set()

    def attr(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name in seen or name == "android:lStar":
            return ""
        seen.add(name)
        if name.startswith("android:"):
            tag = re.sub(r'\s+format="[^"]*"', "", tag)
        return tag

    return re.sub(r"<attr\b[^>]*/>", attr, match.group(0))


def parse_symbols(text):
    syms = {}
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3])
    return syms


def write_r(package, symbols, app):
    types = {}
    for (kind, name), (jtype, _) in symbols.items():
        value = app.get((kind, name))
        if value is None and "_android_" in name:  # an attribute aapt v1 can't know, mapped to the app's own
            value = app.get((kind, name.replace("_android_", "_")))
        if value is None:
            continue
        types.setdefault(kind, []).append(f"        public static {value[0]} {name} = {value[1]};")
    path = os.path.join(TARGET, "generated-sources", "r", *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    body = "".join(f"    public static final class {kind} {{\n" + "\n".join(sorted(lines)) + "\n    }\n"
                   for kind, lines in sorted(types.items()))
    with open(path, "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n{body}}}\n")


def unwrap_binding_layout(text):
    """A data-binding layout as the data-binding compiler hands it to aapt: no <layout> and <data>
    wrappers, the <layout> namespaces on the one root view, no binding expressions (the tags stay)."""
    start = re.search(r"<layout\b([^>]*)>", text)
    body = text[start.end():text.rindex("</layout>")]
    body = re.sub(r"<data\b.*?</data>|<data\b[^>]*/>", "", body, flags=re.S)
    body = re.sub(r'\s+[\w:]+="@=?\{[^"]*\}"', "", body)
    root = re.search(r"<([\w.]+)([^>]*)>", body)
    spaces = " ".join(ns for ns in re.findall(r'xmlns:\w+="[^"]*"', start.group(1)) if ns.split("=")[0] not in root.group(2))
    return '<?xml version="1.0" encoding="utf-8"?>\n' + body[:root.end(1)] + " " + spaces + body[root.end(1):]


def app_resources():
    """src/main/res with its data-binding layouts unwrapped, in target/res."""
    out = os.path.join(TARGET, "res")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), out)
    for path in glob.glob(os.path.join(out, "layout*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        if re.search(r"^\s*(<\?xml[^>]*>\s*)?(<!--.*?-->\s*)*<layout\b", text, re.S):
            open(path, "w", encoding="utf-8").write(unwrap_binding_layout(text))
    return out


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"), "--output-text-symbols", TARGET,
           "-S", app_resources()]
    for _, _, res, _ in libs:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("prepare: aapt failed")
    app = parse_symbols(open(os.path.join(TARGET, "R.txt")).read())
    packages = {}
    for _, package, _, rtxt in libs:
        packages.setdefault(package, {}).update(parse_symbols(rtxt))
    for package, symbols in packages.items():
        if package not in OWN_R and package != APP_PACKAGE and symbols:
            write_r(package, symbols, app)


def write_test_config():
    path = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n"
                f"android_merged_manifest={os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')}\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    select_sources()
    libs = unpack_aars()
    fix_resources(libs)
    run_aapt(libs)
    write_test_config()
