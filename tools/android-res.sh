#!/usr/bin/env bash
# Android resource + AAR step for a plain-Maven build (run by exec-maven-plugin at generate-sources).
#
# In:  $BUILD_DIR/aar/main/*.aar  (compile/runtime AARs, copied by maven-dependency-plugin)
#      $BUILD_DIR/aar/all/*.aar   (same plus test-scope AARs, e.g. androidx.test:monitor)
#      $BASEDIR/src/main/{AndroidManifest.xml,res,assets}
# Out: $BUILD_DIR/classes          <- classes.jar + libs/*.jar of every main AAR
#      $BUILD_DIR/test-classes     <- classes of test-only AARs
#      $BUILD_DIR/generated-sources/aapt/**/R.java  (app package, every AAR package, $EXTRA_R_PACKAGES)
#      $BUILD_DIR/aapt/resources.ap_  (linked resources + binary manifest, for Robolectric)
#
# Needs: aapt (Debian package aapt, v1), /usr/share/android-framework-res/framework-res.apk
#        (Debian android-framework-res, API 29), unzip.
set -euo pipefail
trap 'echo "android-res.sh: line $LINENO failed: $BASH_COMMAND" >&2' ERR

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}"
FRAMEWORK_APK=${FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-}
AAPT=${AAPT:-aapt}

die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "'$AAPT' not found: run ./setup.sh (apt-get install -y aapt android-framework-res unzip)"
command -v unzip >/dev/null   || die "unzip not found: run ./setup.sh"
[ -f "$FRAMEWORK_APK" ]       || die "$FRAMEWORK_APK missing: run ./setup.sh"

AAR=$BUILD_DIR/aar
X=$AAR/x                      # one directory per unpacked AAR
GEN=$BUILD_DIR/generated-sources/aapt
OUT=$BUILD_DIR/aapt
STAMP=$OUT/.done
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

# Up to date? (nothing under the inputs is newer than the last successful run)
if [ -f "$STAMP" ] && [ -d "$BUILD_DIR/classes/androidx" ] && [ -z "$(find "$MANIFEST" "$BASEDIR/pom.xml" "$0" \
      "$BASEDIR/src/main/res" "$BASEDIR/src/main/assets" "$AAR/main" "$AAR/all" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi

rm -rf "$X" "$AAR/res-app" "$GEN" "$OUT"
mkdir -p "$X" "$GEN" "$OUT" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

# classes extracted by the previous run are removed first, so a version bump leaves no stale class
for lst in "$AAR"/extracted-*.lst; do
  [ -f "$lst" ] || continue
  dir=$(head -1 "$lst"); tail -n +2 "$lst" | (cd "$dir" && xargs -r -d '\n' rm -f)
  rm -f "$lst"
done
unjar() {   # unjar JAR DEST LIST: unzip and remember what was extracted
  [ -f "$1" ] || return 0
  unzip -Z1 "$1" >/dev/null 2>&1 || return 0        # an empty jar (sdp/ssp ship one)
  [ -f "$3" ] || echo "$2" > "$3"
  unzip -Z1 "$1" | grep -v '/$' >> "$3" || true
  unzip -q -o "$1" -d "$2"
}

# Make resources written for aapt2 / newer platforms acceptable to aapt v1 + the API 29 framework.
sanitize() {
  local r=$1
  # (1) qualifiers for API 30+ name framework symbols API 29 lacks (android:lStar, @android:color/system_*);
  #     at run time the unversioned fallbacks are used instead.
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # (2) values: <id name=".."/> shorthand; android:lStar (API 31) in androidx.core's ColorStateListItem
  #     styleable becomes a local attr of the same R field name (ColorStateListItem_android_lStar);
  #     a format on a framework attr is a redefinition for aapt v1; a % in <dimen> is a fraction.
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    {} +
  # (3) aapt v1 wants an id declared (@+id) before it is referenced (@id) in the same file
  find "$r" -name '*.xml' ! -path '*/values*' ! -path '*/raw*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  # (4) <macro> (aapt2, material >= 1.7): inline every @macro/NAME, then drop the <macro> elements
  local script
  script=$(mktemp)
  grep -h -o '<macro name="[^"]*">[^<]*</macro>' "$r"/values*/*.xml 2>/dev/null /dev/null \
    | sed -E 's#[&~\\]#\\&#g; s#<macro name="([^"]*)">([^<]*)</macro>#s~@macro/\1\\b~\2~g#' > "$script" || true
  if [ -s "$script" ]; then
    for _ in 1 2 3; do                                   # a macro may name another macro
      { grep -rlZ '@macro/' "$r" || true; } | xargs -0 -r sed -i -f "$script"
    done
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E '/<macro name="[^"]*">[^<]*<\/macro>/d' {} +
  fi
  rm -f "$script"
}

res_args=()
asset_args=()
packages=()

# app resources first: on a name clash the first -S wins
if [ -d "$BASEDIR/src/main/res" ]; then
  cp -r "$BASEDIR/src/main/res" "$AAR/res-app"
  sanitize "$AAR/res-app"
  res_args+=(-S "$AAR/res-app")
fi
[ -d "$BASEDIR/src/main/assets" ] && asset_args+=(-A "$BASEDIR/src/main/assets")

shopt -s nullglob
for f in "$AAR"/all/*.aar; do
  name=$(basename "$f" .aar)
  d=$X/$name
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  if [ -f "$AAR/main/$name.aar" ]; then dest=$BUILD_DIR/classes; lst=main; else dest=$BUILD_DIR/test-classes; lst=test; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unjar "$j" "$dest" "$AAR/extracted-$lst.lst"; done
  [ "$dest" = "$BUILD_DIR/classes" ] || continue      # test-only AARs: classes only

  if [ -d "$d/res" ]; then
    sanitize "$d/res"
    res_args+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  # an R class for the library's package if it has (or sees) any resource
  if [ -s "$d/R.txt" ] || { [ ! -f "$d/R.txt" ] && [ -d "$d/res" ]; }; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && packages+=("$pkg")
  fi
done

# jar metadata that must not sit loose in an output directory
for c in "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"; do
  rm -rf "$c/module-info.class" "$c/META-INF/versions" "$c/META-INF/MANIFEST.MF"
done

extra=$(printf '%s\n' "${packages[@]}" ${EXTRA_R_PACKAGES//:/ } | sort -u | paste -sd: -)

# aapt gets a copy of the manifest without android: attributes the API 29 framework lacks
# (android:dataExtractionRules, ...) and without android:foregroundServiceType (camera/microphone
# flags are API 30+). Robolectric reads the real manifest (test_config.properties).
"$AAPT" dump resources "$FRAMEWORK_APK" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$OUT/framework-attrs.txt"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
for a in $(grep -o 'android:[A-Za-z0-9_]*=' "$MANIFEST" | sed 's/android:\(.*\)=/\1/' | sort -u); do
  if [ "$a" = foregroundServiceType ] || ! grep -qx "$a" "$OUT/framework-attrs.txt"; then
    sed -i -E "s#[[:space:]]*android:$a=\"[^\"]*\"##g" "$OUT/AndroidManifest.xml"
  fi
done

cmd=("$AAPT" package -f -m --auto-add-overlay \
  -M "$OUT/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_APK" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
"${cmd[@]}"
touch "$STAMP"
