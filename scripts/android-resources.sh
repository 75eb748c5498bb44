#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved onto the class paths and runs Debian's aapt:
# R.java for the app and every library package, and the resources apk that Robolectric reads.
# Usage: android-resources.sh BASEDIR TARGET GEN JAR
set -euo pipefail
base=$1 target=$2 gen=$3 jar=$4
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$aapt" >/dev/null && [ -f "$framework" ] || {
  echo "aapt or $framework missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

extract() { # extract ZIP DIR [FILES...]
  local zip=$1 dir=$2; shift 2
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dir" 2>/dev/null || true
  else (cd "$dir" && "$jar" xf "$zip" "$@"); fi
}

res_dirs=() packages=()
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  n=0
  { tr ':' '\n' <"$target/aar/$scope.txt"; echo; } | grep . >"$target/aar/$scope.list" || true
  while read -r aar; do
    n=$((n + 1))
    dir=$target/aar/$scope/$(printf '%02d' $n)-$(basename "$aar" .aar)
    [ -d "$dir" ] || extract "$aar" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$classes"; done
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done <"$target/aar/$scope.list"
done

mkdir -p "$gen"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
