#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after
# maven-dependency-plugin:copy-dependencies has copied the AAR files into
# target/aar/main (compile scope) and target/aar/test (test scope).
#  1. unpacks every AAR and unzips its classes.jar (and libs/*.jar) into
#     target/classes (main) or target/test-classes (test), so that both javac
#     and surefire see the classes (Maven puts no AAR on a class path);
#  2. runs Debian's aapt over src/main/res plus the res/ of every main AAR that
#     has resources: R.java for the app and, via --extra-packages, for each such
#     library package (their classes.jar ship without R classes), and the
#     resource apk target/nxz2017.ap_ that Robolectric loads.
# Usage: aar-res.sh <basedir> <build directory>
set -euo pipefail
base=$1
target=$2
fw=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }

aar=$target/aar
rm -rf "$aar/unpacked" "$target/generated-sources/r"
mkdir -p "$aar/unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res=()   # -S dir for every library with resources, after the app's own (first -S wins)
pkgs=()  # their packages, for --extra-packages
for scope in main test; do
  out=$target/classes
  if [ "$scope" = test ]; then out=$target/test-classes; fi
  for f in "$aar/$scope"/*.aar; do
    if [ ! -e "$f" ]; then continue; fi
    d=$aar/unpacked/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    # android.arch.* AARs carry an empty res/: skip those
    if [ "$scope" = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" "${extra[@]}" \
  -I "$fw" \
  -J "$target/generated-sources/r" \
  -F "$target/nxz2017.ap_"
echo "aapt: R.java for the app and ${pkgs[*]}; resource apk $target/nxz2017.ap_"
