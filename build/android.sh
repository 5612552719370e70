#!/usr/bin/env bash
# Android build step that Maven has no plugin for: unpacks the AARs that Maven copied, puts their classes
# beside the app's, compiles the resources with Debian's aapt into R (the app's and each library's) and the
# resource APK, and writes the config by which Robolectric finds them.
set -euo pipefail
T=$1; A=$T/aar; mkdir -p "$T/classes" "$T/gen" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for f in "$A"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
log=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/gen" -F "$T/resources.apk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1) || { echo "$log"; exit 1; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.melritia.user.melritia
PROPS
