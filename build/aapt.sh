#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources, from the module folder, with target/ as $1.
# 1. unzips each AAR copied by maven-dependency-plugin (target/aar-files/{main,test}/*.aar) into target/aar/<name>/,
#    and its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs);
# 2. compiles src/main/res together with every main AAR's res/ with Debian's aapt (v1):
#    -> target/generated-sources/r/**/R.java (app package + one R per AAR package, same ids)
#    -> target/resources.apk (binary resources + manifest, read by Robolectric)
# 3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
T="$1"; FW=/usr/share/android-framework-res/framework-res.apk; APP_PKG=com.bratavio.plugin.playerplugin
S=(-S src/main/res); P=()
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  mkdir -p "$out"
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    rm -rf "$out/module-info.class" "$out/META-INF/versions" "$out/META-INF/MANIFEST.MF"
    [ "$scope" = main ] && [ -d "$d/res" ] || continue     # an AAR without res/ has no R of its own
    # aapt v1 (Android 10) knows neither <id name=".."/> (aapt2 syntax) nor a format on a redeclared android: attr
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    S+=(-S "$d/res"); P+=("$pkg")
  done
done

# framework-res.apk is API 29; androidx.core >= 1.7 names android:attr/lStar (API 31, id 0x01010647).
# A one-attr "android" package built with aapt -x supplies it as a second -I.
X="$T/android-extra"; mkdir -p "$X/res/values"
echo '<manifest package="android"/>' > "$X/AndroidManifest.xml"
cat > "$X/res/values/attrs.xml" <<'EOX'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOX
aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$X/android-extra.apk"

extra=$(IFS=:; echo "${P[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
if ! aapt package -f -m --auto-add-overlay --no-version-vectors "${A[@]}" \
    -M src/main/AndroidManifest.xml "${S[@]}" -I "$FW" -I "$X/android-extra.apk" \
    -J "$T/generated-sources/r" -F "$T/resources.apk" \
    --extra-packages "$extra" --output-text-symbols "$T" > "$T/aapt.log" 2>&1; then
  grep -v 'ResourceType W' "$T/aapt.log" >&2; exit 1
fi
# drop aapt's javadoc from the R files (59 MB -> a few MB; javac time)
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +
echo "aapt: R.java for $APP_PKG + ${#P[@]} library packages; $T/resources.apk"

# Robolectric 4.18.1 (RobolectricTestRunner -> DefaultManifestFactory) reads /com/android/tools/test_config.properties
# from the test class path: android_merged_manifest, android_resource_apk, android_custom_package.
B=$(pwd); TA=$(cd "$T" && pwd)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$TA/resources.apk
android_custom_package=$APP_PKG
EOP
