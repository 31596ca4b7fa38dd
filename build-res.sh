#!/bin/bash
# Extract AARs (copied to target/aars by maven-dependency-plugin), link all resources with
# Debian's aapt v1 into target/aapt/app.ap_ + R.java (app + one R per library package),
# unpack AAR classes.jar into target/classes, and write Robolectric's test_config.properties.
set -euo pipefail
BASE=$(cd "$(dirname "$0")" && pwd)
T=${1:-$BASE/target}
AARS=$T/aars; EX=$T/aar-extracted; GEN=$T/generated-sources/aapt; OUT=$T/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.openingwifi.networkshield
rm -rf "$EX" "$GEN" "$OUT"; mkdir -p "$EX" "$GEN" "$OUT" "$T/classes" "$T/test-classes/com/android/tools"
resargs=(-S "$BASE/src/main/res"); pkgs=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar); d=$EX/$name
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  # classes.jar (+ libs/*.jar) -> target/classes: on compile and test class path of this module
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ]; then
    # aapt v1 knows framework attrs up to API 29 only: drop -v30+ qualifier dirs
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
    # aapt v1 rejects a format on android: attrs re-declared in several styleables,
    # and the <id name="x"/> shorthand (wants <item type="id" name="x"/>)
    for v in "$d"/res/values*/*.xml; do
      [ -f "$v" ] && sed -i -E \
        -e 's/(<attr name="android:[A-Za-z_]+")[[:space:]]+format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g' \
        -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' "$v"
    done
    # aapt v1 wants an id declared before "@id/x" refers to it: declare ids where used
    find "$d/res" -path '*/values*' -prune -o -name '*.xml' -type f -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
    resargs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then pkgs+=("$pkg"); fi
done
# test-scope-only AARs (androidx.test:monitor, espresso-idling-resource): classes only -> target/test-classes
for aar in "$T"/aars-all/*.aar; do
  [ -f "$AARS/$(basename "$aar")" ] && continue
  d=$EX/test-$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes"
done
rm -f "$T"/classes/META-INF/MANIFEST.MF "$T"/classes/module-info.class "$T"/test-classes/META-INF/MANIFEST.MF
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$OUT/AndroidManifest.xml" -I "$FRAMEWORK" "${resargs[@]}" \
  --custom-package "$APP_PKG" --extra-packages "$extra" \
  -J "$GEN" -F "$OUT/app.ap_"
set +x
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_custom_package=$APP_PKG
P
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files"
