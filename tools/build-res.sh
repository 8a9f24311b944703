#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml, antrun): puts the unpacked AARs' classes on the class path,
# runs Debian's aapt over src/main/res and the AARs' res/ (R for every package the code imports, R2 for
# ButterKnife's library annotations, the binary resources Robolectric loads) and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=(-S src/main/res)
pkgs=(com.valbetor.android.valbetor com.valbetor.common com.valbetor.quolib com.valbetor.usercenter
      com.valbetor.userserver com.valbetor.userlib com.valbetor.newsmodule com.valbetor.openmodule com.valbetor.http)
for a in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$a" .aar)/"
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # aapt1 reads neither <id> tags, a format on android: attributes nor an @id before its @+id, which newer AARs write
    find "$d" -path '*/res/values*/*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d" -path '*/res/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" 
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" ; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors --rename-manifest-package com.wlbank.sec.app \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# ButterKnife's annotations in library code name R2: the same ids under that name.
for f in $(grep -rl 'import com\.valbetor\.[a-z]*\.R2;' src/main/java | xargs sed -n 's/^import \(com\.valbetor\.[a-z]*\)\.R2;/\1/p' | sort -u); do
  dir="$T/generated-sources/r/${f//.//}"
  sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.valbetor.android.valbetor
PROPS
