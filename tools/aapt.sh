#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path (target/classes),
# and has Debian's aapt make R for the app and each library package, and the resource table Robolectric loads.
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
      # aapt reads <item type="id" name="x"/>, not <id name="x"/>
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      # material's ConstraintLayout layouts (and the layouts that use their ids) are not used by the app
      { grep -rl 'layout_constraint' "$dir/res" || true; } | xargs -r rm -f
      rm -f "$dir"/res/layout*/material_clock_period_toggle*
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
# SmartRefreshLayout's classes name the old support library: point them at AndroidX
java -cp "$target/tools/*" tools/Jetify.java "$target/classes/com/scwang"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) -I "$framework" -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --extra-packages "$extra"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(readlink -f "$target/app.ap_")
android_merged_manifest=$(readlink -f src/main/AndroidManifest.xml)
android_custom_package=com.ixbevan.star.dict
EOF
