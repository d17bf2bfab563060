#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (main AARs -> target/classes, test-only AARs -> target/test-classes) and runs aapt.
# Usage: android-prep.sh <basedir> <build dir> <app package> <framework-res.apk> [more R packages, a:b]
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; FRAMEWORK=$4; MORE=${5:-}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

unpack_scope() {  # $1 = main|test, $2 = where the classes go
  local scope=$1 classes=$2 f name d j
  mkdir -p "$classes"
  for f in "$OUT/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); d="$OUT/aar/$scope/$name"
    if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$f" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
      done
      rm -f "$classes/META-INF/MANIFEST.MF"
      touch "$d/.stamp"
    fi
  done
}
unpack_scope main "$OUT/classes"
unpack_scope test "$OUT/test-classes"

# aapt: app res first (highest priority), then every main AAR's res; R for the app package and,
# through --extra-packages, for every AAR whose R.txt is not empty (AAR classes.jar has no R).
args=(-S "$BASE/src/main/res")
pkgs=(${MORE//:/ })
for d in "$OUT/aar/main"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml" "${args[@]}"
  -I "$FRAMEWORK"
  -J "$OUT/generated-sources/r"
  ${extra:+--extra-packages "$extra"}
  -F "$OUT/resources.ap_")
# run aapt only when its command line or an input changed (R.java then keeps its date and javac
# and kotlinc can skip)
printf '%s\n' "${cmd[@]}" > "$OUT/aapt.cmd.new"
if [ -f "$OUT/resources.ap_" ] && cmp -s "$OUT/aapt.cmd.new" "$OUT/aapt.cmd" \
   && [ -z "$(find "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" "$OUT/aar/main" \
                   $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets" ) \
                   -newer "$OUT/resources.ap_" -print -quit)" ]; then
  echo "android-prep: resources up to date"
else
  rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
  "${cmd[@]}"
  mv "$OUT/aapt.cmd.new" "$OUT/aapt.cmd"
  echo "android-prep: $(ls "$OUT/aar/main" | wc -l) main AARs, $(ls "$OUT/aar/test" 2>/dev/null | wc -l) test AARs, R for $PKG${extra:+:$extra}"
fi
