#!/usr/bin/env bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put the AARs in target/aar/
# (and test-scope AARs in target/aar-test/). Usage: tools/aapt-res.sh pkg1:pkg2:...
# 1. unzips each AAR; its classes.jar (and libs/*.jar) go into target/classes
#    (target/test-classes for test-scope AARs)
# 2. Debian's aapt compiles the host manifest, each part's res/, the assets and every AAR's res/
#    into target/resources.ap_ (read by Robolectric) and writes one R.java per package, same ids,
#    into target/generated-sources/r
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=002_com/src/main/AndroidManifest.xml
RES=()
for r in 002_com/src/main/res 001_com/src/main/res; do if [ -d $r ]; then RES+=($r); fi; done
ASSETS=002_com/src/main/assets
EXTRA_PACKAGES=${1:-}
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt-res.sh: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

# skip when nothing changed since the last run (mvn clean removes target/)
if [ -f target/resources.ap_ ] && [ -d target/classes/android ] &&
   [ -z "$(find $MANIFEST "${RES[@]}" $ASSETS target/aar/*.aar target/aar-test/*.aar pom.xml \
           -newer target/resources.ap_ 2>/dev/null | head -n1)" ]; then
  exit 0
fi

# unzip_aar AAR CLASSES_DIR: AAR -> its folder; its classes.jar, libs/*.jar -> CLASSES_DIR
unzip_aar() {
  local d=${1%.aar} j
  rm -rf "$d" && unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
}
mkdir -p target/classes target/test-classes
for aar in target/aar-test/*.aar; do unzip_aar "$aar" target/test-classes; done

args=()
for r in "${RES[@]}"; do args+=(-S "$r"); done
pkgs=$EXTRA_PACKAGES
for aar in target/aar/*.aar; do
  unzip_aar "$aar" target/classes
  d=${aar%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    pkgs="${pkgs:+$pkgs:}$p"
  fi
done
args+=(-A "$ASSETS")
[ -n "$pkgs" ] && args+=(--extra-packages "$pkgs")

rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${args[@]}" -I "$FRAMEWORK" \
  -J target/generated-sources/r -F target/resources.ap_
