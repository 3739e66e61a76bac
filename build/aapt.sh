#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ beside the app's), then runs
# Debian's aapt to make R.java and the resource package, and points Robolectric at them.
# Called by Maven in generate-sources with the build directory as $1.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # an AAR whose classes.jar is empty makes unzip exit 11
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" ${extra:+--extra-packages "$extra"}
root=$(pwd)
{
  echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$(cd "$T" && pwd)/resources.ap_"
  echo "android_custom_package=com.belbevia.cf_android_mysql"
  [ -d src/main/assets ] && echo "android_merged_assets=$root/src/main/assets"
  true
} > "$T/test-classes/com/android/tools/test_config.properties"
