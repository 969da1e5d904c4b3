#!/bin/sh
# Unpacks each AAR (classes into target/classes, res into target/aar/NAME/res; aapt1 needs <item type="id">),
# pins every resource the app defines to its id in the committed R.java (public.xml), and runs aapt.
set -e
cd target/aar
for f in *.aar; do
  d=${f%.aar}; mkdir -p $d; unzip -qo $f -d $d 'classes.jar' 'res/*' AndroidManifest.xml || true
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d ../classes -x 'META-INF/*'
done
for x in */res/values*/*.xml; do [ -f "$x" ] && sed -i 's/<id name=/<item type="id" name=/g' "$x"; done
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | sort -u | paste -sd:)
cd ../..
rm -rf target/res && cp -r src/main/res target/res
python3 - <<'PY'
import os, re
r = open("src/main/java/com/dranotia/mistify/R.java").read()
ids, kind = {}, None
for line in r.splitlines():
    m = re.match(r"\s*public static final class (\w+)", line)
    if m: kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and kind != "styleable": ids[(kind, m.group(1))] = int(m.group(2))
found = set()
for root, _, files in os.walk("target/res"):
    folder = os.path.basename(root).split("-")[0]
    for f in files:
        text = open(os.path.join(root, f), errors="ignore").read()
        found.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))
        if folder == "values":
            for t, n in re.findall(r'<(string|color|dimen|style|attr|string-array|array)\s+name="([\w.]+)"', text):
                found.add(({"string-array": "array"}.get(t, t), n))
            found.update((t, n) for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text))
        elif folder != "values":
            found.add((folder, f.split(".")[0]))
# the material library's colour that APPhotosFragment names through the app's R
found.add(("color", "design_default_color_primary"))
out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for t, n in sorted(found):
    key = (t, n.replace(".", "_"))
    if key in ids:
        if t == "id":  # aapt1 defines @+id only after it reads the public entries
            out.append('  <item type="id" name="%s"/>' % n)
        out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, n, ids[key]))
out.append("</resources>")
open("target/res/values/public.xml", "w").write("\n".join(out) + "\n")
PY
S=$(for d in target/aar/*/res; do [ -d $d ] && printf ' -S %s' $d; done)
mkdir -p target/generated-sources/r
aapt package -f -m -M src/main/AndroidManifest.xml -S target/res $S --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -J target/generated-sources/r --extra-packages $P
# the committed R.java is the app's R
rm -f target/generated-sources/r/com/dranotia/mistify/R.java
