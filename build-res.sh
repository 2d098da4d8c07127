#!/bin/bash
# Unpacks the AARs (classes into target/classes, res/ to aapt), generates R with Debian's aapt
# and hands the resource apk, manifest and assets to Robolectric through test_config.properties.
set -e
cd "$(dirname "$0")"
A=target/aar; mkdir -p $A target/classes target/generated-sources/r target/test-classes/com/android/tools
RES=(); PKGS=()
for f in target/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$A/$n; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null || true
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); PKGS+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > target/test-classes/com/android/tools/test_config.properties
