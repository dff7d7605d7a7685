#!/usr/bin/env bash
# Build step: packs the manifest, res/ and assets/ with aapt into target/app.ap_ (res/ joined with
# StickyListHeaders' values and pinned to the committed R.java's ids), puts the R that aapt makes
# for StickyListHeaders among the sources, and writes Robolectric's test_config.properties.
set -euo pipefail
T=$PWD/target
rm -rf "$T/res" "$T/aapt-r" "$T/generated-sources/aapt"
mkdir -p "$T/aapt-r" "$T/generated-sources/aapt" "$T/test-classes/com/android/tools" src/main/assets
cp -r src/main/res "$T/res"
cp "$T/aar/stickylistheaders/res/values/values.xml" "$T/res/values/stickylistheaders.xml"
java tools/PublicXml.java src/main/java/com/symevia/R.java "$T/res"
aapt package -f -m -M src/main/AndroidManifest.xml -S "$T/res" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_" -J "$T/aapt-r" \
  --extra-packages se.emilsjolander.stickylistheaders
cp -r "$T/aapt-r/se" "$T/generated-sources/aapt/"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.symevia
CFG
