#!/bin/bash
# Copies the built sources (src/main/java less src/build/left-out.txt) to target/src-main,
# unpacks AAR dependencies and generates R.java + a resources APK with Debian's aapt.
# Args: <target dir> <basedir> <app package> <extra packages (colon-separated, may be empty)>
set -euo pipefail
T="$1"; B="$2"; APP_PKG="$3"; EXTRA="${4:-}"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() {  # <aar-files dir> <aars dir> <classes dir>
  local src="$1" dst="$2" classes="$3"
  mkdir -p "$dst" "$classes"
  shopt -s nullglob
  for f in "$src"/*.aar; do
    n=$(basename "$f" .aar)
    rm -rf "$dst/$n"; mkdir -p "$dst/$n"
    unzip -q -o "$f" -d "$dst/$n"
    [ -f "$dst/$n/classes.jar" ] && unzip -q -o "$dst/$n/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
    for j in "$dst/$n"/libs/*.jar; do unzip -q -o "$j" -d "$classes" -x 'META-INF/MANIFEST.MF'; done
  done
}
# The built sources: src/main/java less the files named in src/build/left-out.txt.
S="$T/src-main"
rm -rf "$S"; mkdir -p "$S"
(cd "$B/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
grep -v '^#' "$B/src/build/left-out.txt" | sed '/^$/d' | sort > "$T/left-out.sorted"
comm -23 "$T/all-sources.txt" "$T/left-out.sorted" > "$T/built-sources.txt"
tar -C "$B/src/main/java" -cf - -T "$T/built-sources.txt" | tar -C "$S" -xf -

unpack "$T/aar-files/main" "$T/aars/main" "$T/classes"
unpack "$T/aar-files/test" "$T/aars/test" "$T/test-classes"

# R.java for the app package, the extra packages and every AAR's package; one resource table.
RES_ARGS=(-S "$B/src/main/res")
[ -d "$B/src/main/assets" ] && RES_ARGS+=(-A "$B/src/main/assets")
PKGS="$EXTRA"
for d in "$T"/aars/main/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS${PKGS:+:}$p"
done
R_DIR="$T/generated-sources/r"
rm -rf "$R_DIR"; mkdir -p "$R_DIR"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" -J "$R_DIR" -F "$T/resources.ap_" \
  --custom-package "$APP_PKG" --extra-packages "$PKGS"

# Robolectric reads this from the test class path.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
