#!/bin/bash
# build-res.sh JETIFIER_CLASSPATH
# Run by Maven (maven-antrun-plugin, generate-sources) after maven-dependency-plugin has copied
# every AAR dependency into target/aar/ (it can't unpack them: "No such archiver: 'aar'"). It
#  1. unpacks each AAR into target/aar/<name>/, first jetifying those still on android.support
#  2. puts each AAR's classes.jar and libs/*.jar on the class path (unzipped into target/classes)
#  3. links the app's and the AARs' resources with aapt (v1) against API 29's framework-res.apk:
#     R.java for the app and every library package -> target/aapt/r (a compile source root in the pom);
#     binary resources + assets -> target/resources.ap_
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resources mode
set -euo pipefail
JETIFIER_CP=$1
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/classes $T/aapt/r $T/aapt/ids/values $T/test-classes/com/android/tools

# 1. unpack; jetify the AARs whose classes name android.support.* but no androidx.*
refs() { if [ -f "$1" ]; then unzip -p "$1" | grep -ac "$2" || true; else echo 0; fi; }  # (grep -q would break the pipe)
old=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ "$(refs "$d/classes.jar" android/support/)" -gt 0 ] && [ "$(refs "$d/classes.jar" androidx/)" -eq 0 ]; then old+=("$a"); fi
done
if [ ${#old[@]} -gt 0 ]; then
  java -cp "$JETIFIER_CP" tools/Jetify.java $T/aar/jetified "${old[@]}"
  for a in "${old[@]}"; do d=${a%.aar}; rm -rf "$d"; unzip -qo "$T/aar/jetified/$(basename "$a")" -d "$d"; done
fi

# 2. classes; 3. resources
dirs=(); pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF'
  done
  # a library whose R.txt lists resources needs its own R class (--extra-packages)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
      # aapt v1 knows neither the <id name=".."/> shorthand nor a format on an android: attr in a styleable
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
      dirs+=("$d/res")
    fi
  fi
done

# aapt v1 rejects @id/x used before the @+id/x that declares it in the same file (aapt2 allows it):
# declare every @+id up front
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "${dirs[@]}" | sort -u |
    sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > $T/aapt/ids/values/ids.xml

res=(); for r in "${dirs[@]}"; do res+=(-S "$r"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/aapt/r; mkdir -p $T/aapt/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res -S $T/aapt/ids "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/aapt/r -F $T/resources.ap_

# 4. keys read by Robolectric 4.18.1's DefaultManifestFactory (assets are read from the apk)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.caltebex.sns
EOF
