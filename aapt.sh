#!/usr/bin/env bash
# Unpacks the AARs, puts their classes beside the app's and links the app's resources with theirs
# into R.java and a resource APK for Robolectric. Argument: the build directory (default target).
set -e
cd "$(dirname "$0")"
out=${1:-$PWD/target}
res=(-S src/main/res)
pkgs=()
for f in "$out"/aar-files/*.aar; do
  d=$out/aar/$(basename "$f" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  case "$d" in */monitor-*) dest=$out/test-classes ;; *) dest=$out/classes ;; esac
  mkdir -p "$dest"
  [ -f "$d/classes.jar" ] && (cd "$dest" && jar xf "$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$dest" && jar xf "$j"); done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && mkdir -p "$out/assets" && cp -r "$d/assets/." "$out/assets/"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  $([ -d "$out/assets" ] && echo "-A $out/assets") \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.zd.yuyidoctor
PROPS
