#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (target/classes) and makes R classes and the resource APK with Debian's aapt.
set -euo pipefail
T="$1"; cd "$(dirname "$0")/.."
GEN="$T/generated-sources/r"; mkdir -p "$GEN" "$T/classes" "$T/aars"
RES=(); PKGS=(com.android.inputmethod.latin com.zenlator.UrduEditor)
for aar in "$T"/aars/*.aar; do
  d="${aar%.aar}"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
IFS=:; EXTRA="${PKGS[*]}"; unset IFS
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  -F "$T/app.ap_" --extra-packages "$EXTRA"
