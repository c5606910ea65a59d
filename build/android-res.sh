#!/usr/bin/env bash
# Maven step of the build (generate-sources): unpacks the AARs that Maven copied into target/aars, puts their classes
# on the class paths, links the app's and the libraries' resources with Debian's aapt, writes com.calravel.R and the
# libraries' R classes, and the config Robolectric reads.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$GEN"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$GEN"

libs=()
for scope in main test; do
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    for aar in "$T/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "$T/aars/main/$name.aar" ] && continue
        d=$T/aar/$name
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
        for j in "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$out"
        done
        [ "$scope" = main ] && libs+=("$d")
    done
done

# aapt v1 can't read three aapt2-only constructs of newer library resources: rewrite them in the unpacked copies.
res_args=()
for d in "${libs[@]}"; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${res_args[@]}" \
    "${assets[@]}" --custom-package com.calravel -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"

# Each library's R holds the symbols its R.txt lists, with the app's final ids.
for d in "${libs[@]}"; do
    [ -s "$d/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ "$pkg" != com.calravel ] || continue
    dir=$GEN/${pkg//.//}
    mkdir -p "$dir"
    awk -v pkg="$pkg" '
        NR == FNR { key = $2 " " $3; jtype[key] = $1; $1 = $2 = $3 = ""; val[key] = substr($0, 4); next }
        { key = $2 " " $3 }
        (key in val) && !(key in seen) {
            seen[key] = 1
            if (!($2 in body)) types[++n] = $2
            body[$2] = body[$2] "        public static final " jtype[key] " " $3 " = " val[key] ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", types[i], body[types[i]]
            print "}"
        }' "$T/R.txt" "$d/R.txt" > "$dir/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.calravel
PROPS
