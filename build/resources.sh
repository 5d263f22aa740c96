#!/bin/bash
# Puts the classes of every AAR dependency on the class path, makes R for the app and the AARs,
# and lists the sources to compile (src/main/java and stubs/).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/classes $T/kotlin-classes
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res); pkgs=()
for f in $T/aars/*.aar; do
  a=${f%.aar}; rm -rf "$a"; mkdir -p "$a"; unzip -qo "$f" -d "$a"
  [ -f "$a/classes.jar" ] && (cd $T/classes && unzip -qo "$OLDPWD/$a/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  [ -d "$a/res" ] && res+=(-S "$a/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "com.calrovel.live:com.example.a11699.comp_chat:com.example.a11699.comp_envelope:${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=mivonor.shipin.app
P
find src/main/java stubs $T/generated-sources/r -name '*.kt' -o -name '*.java' > $T/sources.list
echo '**/*.java' > $T/java.list
