#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to target/aars (target/test-aars for
# test-only ones) and runs Debian's aapt once over the app's and the AARs' resources:
# it writes R for the app (org.mabrowsers.smbrowserma) and for each AAR package,
# target/resources.apk, and the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aar-res $T/generated-sources/r $T/extra-res
mkdir -p $T/aar $T/aar-res $T/generated-sources/r $T/extra-res/values $T/classes $T/test-classes/com/android/tools

unpack() { # $1 = aar file, $2 = class output dir
  local name; name=$(basename "$1" .aar)
  local dir=$T/aar/$name
  mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
  return 0
}
packages=()
for a in $T/aars/*.aar; do
  unpack "$a" $T/classes
  name=$(basename "$a" .aar)
  pkg=$(grep -o 'package="[^"]*"' "$T/aar/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages+=("$pkg")
  if [ -d "$T/aar/$name/res" ] && [ -n "$(ls -A "$T/aar/$name/res")" ]; then
    cp -r "$T/aar/$name/res" "$T/aar-res/$name"
  fi
done
for a in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" $T/test-classes
done

# aapt 1 reads values written for aapt 2 once these are rewritten
find $T/aar-res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
# every @id named anywhere is declared before use
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res $T/aar-res | sed -E 's#@\+?id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > $T/extra-res/values/all_ids.xml

args=(-S src/main/res)
for d in $T/aar-res/*; do args+=(-S "$d"); done
args+=(-S $T/extra-res)
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^org.mabrowsers.smbrowserma$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${args[@]}"$( [ -d src/main/assets ] && echo "-A src/main/assets") \
  -I $FRAMEWORK -J $T/generated-sources/r \
  --custom-package org.mabrowsers.smbrowserma --extra-packages "$extra" \
  -F $T/resources.apk

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=org.mabrowsers.smbrowserma
PROPS
