#!/bin/bash
# Builds the resource APK that Robolectric loads, as part of the Maven build (generate-sources).
# The AARs that Maven copied to target/aar are unpacked: their classes go to target/classes,
# their res/ into the link. Debian's aapt2 compiles and links them with src/main/res against
# framework-res.apk, giving every resource the id that the committed R.java holds, and writes
# the R classes of the library packages. Robolectric's AARs (target/aar-test) give only classes.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
out=$target/res
gen=$target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

unpack_classes() { # aar dir, classes dir
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}

packages=()
libraries=()
for aar in "$target"/aar/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$target/classes"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.flata"
        libraries+=("$dir.flata")
    fi
done
for aar in "$target"/aar-test/*.aar; do
    dir=$out/test-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$target/test-classes"
done

# R.java's decimal ids as aapt2 stable ids; style names keep their dots (Theme.PresenceCalc).
awk '/ class [a-z]+ \{/ { type = $5 }
     / static int / { name = $4; if (type == "style") gsub("_", ".", name);
                      printf "com.lorledor.presence.calc:%s/%s = 0x%08x\n", type, name, $6 }' \
    "$base/src/main/java/com/lorledor/presence/calc/R.java" > "$out/stable-ids.txt"

aapt2 compile --dir "$base/src/main/res" -o "$out/app.flata"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest "$base/src/main/AndroidManifest.xml" --stable-ids "$out/stable-ids.txt" \
    --auto-add-overlay "${libraries[@]}" -R "$out/app.flata" \
    --java "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$target/resources.apk"
# The committed R.java is the app's R.
rm "$gen/com/lorledor/presence/calc/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.lorledor.presence.calc
EOF
