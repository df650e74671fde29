#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their res
# is compiled with the app's by Debian's aapt into target/resources.ap_ and one R.java a package.
# The classes of the AARs that only the tests use (in target/test-aars alone) go to target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
rm -rf target/aar "$gen"
mkdir -p target/aar "$gen" target/classes target/test-classes
for aar in target/test-aars/*.aar; do
    [ -f "target/aars/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > target/aar/test.jar
    unzip -qo target/aar/test.jar -d target/test-classes
done
res=() pkgs=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        # aapt 1 reads an id declared in a values file only in the <item type="id"> form.
        { grep -rlZ '<id ' "$dir/res" || true; } | xargs -0r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F target/resources.ap_ -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
