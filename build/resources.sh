#!/usr/bin/env bash
# Compiles the app's resources together with those of the AAR libraries (unpacked from target/aar) into
# com.unity3d.player.R, an R class for each library package (same ids), and target/app.ap_ with the
# resources, manifest and assets that Robolectric loads. Usage: resources.sh <framework-res.apk>
set -euo pipefail
out=target/aar-res
rm -rf "$out"
mkdir -p "$out" target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
    n=$(basename "$aar" .aar)
    unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$out/$n" 2>/dev/null || true
    [ -n "$(find "$out/$n/res" -type f 2>/dev/null)" ] || continue
    # this aapt is Android 10's: attributes that came later go, and aapt2's <id/> becomes an id item
    find "$out/$n/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/' {} +
    res+=(-S "$out/$n/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$n/AndroidManifest.xml")")
done
aapt package -f -m --no-crunch --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -A src/test/assets \
    -I "$1" -J target/generated-sources/r -F target/app.ap_
