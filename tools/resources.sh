#!/usr/bin/env bash
# Build step run by Maven (generate-sources):
#  1. copies src/main/java and stubs/ into target/build-src, less the files named in out-of-build.txt;
#  2. unpacks the AARs Maven copied to target/aar-files: their classes go into target/classes
#     (test AARs into target/test-classes), their res/ into the resource link;
#  3. links src/main/res, the AARs' res/ and the manifest with Debian's aapt against API 29's framework-res:
#     R.java for the app and every library package, and target/resources.ap_ for Robolectric;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
src=$t/build-src

rm -rf "$src"
mkdir -p "$src"
cp -a "$base/src/main/java/." "$src/"
[ -d "$base/stubs" ] && cp -a "$base/stubs/." "$src/"
{ grep -v -e '^\s*#' -e '^\s*$' "$base/out-of-build.txt" || true; } | while read -r f; do
    rm -f "$src/$f"
done

unpack() { # $1: aar-files subdir, $2: classes dir
    local dir=$t/aar-files/$1 a name out
    [ -d "$dir" ] || return 0
    mkdir -p "$2"
    for a in "$dir"/*.aar; do
        [ -e "$a" ] || continue
        name=$(basename "$a" .aar)
        out=$t/aar/$name
        if [ ! -d "$out" ] || [ "$a" -nt "$out" ]; then
            rm -rf "$out"
            mkdir -p "$out"
            unzip -qo "$a" -d "$out"
            # What aapt (not aapt2) takes: <item type="id"/> for <id/>, no format on android: attrs,
            # and ids that a layout names before it declares them written as @+id.
            if [ -d "$out/res" ]; then
                find "$out/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)">([^<]*)</id>#<item type="id" name="\1">\2</item>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
                find "$out/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
            fi
        fi
        for j in "$out/classes.jar" "$out"/libs/*.jar; do
            if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
        done
    done
}
# Classes of an earlier build would stand in for files now left out: start from the libraries alone.
rm -rf "$t/classes" "$t/test-classes"
unpack main "$t/classes"
unpack test "$t/test-classes"

pkgs=()
resdirs=()
for m in "$t"/aar/*/AndroidManifest.xml; do
    d=$(dirname "$m")
    case "$(basename "$d")" in monitor-*) continue;; esac
    p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
    [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
# R packages the code imports besides its own
pkgs+=(com.drarorix.business com.drarorix.feedback com.melvetro.login com.melvetro.wechat com.cys.container com.cys.stability)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.melvetro.cdday
EOF
