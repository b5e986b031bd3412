#!/usr/bin/env bash
# Makes the R classes (app.galrevo.R, the code's other R packages and every library's R),
# zjdf.galrevo.BuildConfig and the resources apk that Robolectric loads, with Debian's aapt v1.
# Usage: aapt-res.sh <basedir> <builddir>
set -euo pipefail
base=$1; build=$2
aars=$build/aars; gen=$build/generated-sources/r
mkdir -p "$aars" "$gen"
extract() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
for f in "$build"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; extract "$f" "$d"
  if [ -d "$d/res" ]; then
    # aapt v1 fixups: API 30+ resource dirs, <id> tags, redeclared framework attrs, forward ids.
    find "$d/res" -maxdepth 1 -type d | { grep -E -- '-v(3[0-9]|[4-9][0-9])($|-)' || true; } | xargs -r rm -rf
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  case "$d" in */bga-refreshlayout-*|*/subsampling-scale-image-view-*) java "$base/scripts/Jetify.java" "$d/classes.jar";; esac
  touch "$d/.done"
done
pkgs="zjdf.galrevo:boge.ylbztj.ylbztj_video:media.picker.gallery"
res=(-S "$base/src/main/res")
for d in $(ls -d "$aars"/*/ | sort); do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs:$p"
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$gen" -F "$build/app-resources.ap_"
mkdir -p "$gen/zjdf/galrevo"
cat > "$gen/zjdf/galrevo/BuildConfig.java" <<JAVA
package zjdf.galrevo;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "zjdf.galrevo";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0";
}
JAVA
# The merged manifest Robolectric reads carries the application id as its package, as a Gradle build's
# would; R keeps the manifest's package (app.galrevo).
mkdir -p "$build/merged"
sed 's/package="app.galrevo"/package="zjdf.galrevo"/' "$base/src/main/AndroidManifest.xml" > "$build/merged/AndroidManifest.xml"
# The first commit holds app.galrevo.Manifest (the permission names); aapt's copy of it would be a second one.
rm -f "$gen/app/galrevo/Manifest.java"
