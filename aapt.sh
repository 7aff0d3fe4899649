#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every AAR to target/aar.
# 1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes, so they are on the
#    compile and test class path
# 2. compiles the app's res, the stand-ins' res (stubs/res) and every AAR's res with aapt v1 into R.java
#    (app package, de.blinkt.openvpn for the OpenVPN stand-in, and each library
#    package that has symbols) and the resource apk target/resources.ap_
# 3. writes com/android/tools/test_config.properties, which points Robolectric at manifest and apk
set -euo pipefail
shopt -s nullglob
T=$PWD/target; X=$T/aar-unpacked; GEN=$T/generated-sources/r
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
S=(); P=()
for aar in "$T"/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$T/classes"
  done
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  # a library gets its own R class when its R.txt lists any symbol
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
# aapt v1 (Android 10) knows neither aapt2's shorthand <id name=".."/> nor android:lStar (API 31):
# rewrite the first; make the second a local attr, so R.styleable.ColorStateListItem_android_lStar
# (read by androidx.core's ColorStateListInflaterCompat) still exists.
sed -i -E -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
          -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#' \
          "$X"/*/res/values/values.xml
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${P[*]}"):de.blinkt.openvpn" \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${S[@]}" -I "$FW" \
  -J "$GEN" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
