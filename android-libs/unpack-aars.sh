#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aars: classes.jar into $1/classes, res/ and AndroidManifest.xml into
# $1/aar/<name>/, with the three rewrites that Debian's aapt v1 needs; writes $1/aar/packages.txt
# (each AAR's manifest package, for aapt's --extra-packages) and $1/aar/res-dirs.txt.
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
: > "$target/aar/packages.txt"
: > "$target/aar/res-dirs.txt"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/libs" ]; then
        for jar in "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$target/classes"; done
    fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 >> "$target/aar/packages.txt"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        echo "$dir/res" >> "$target/aar/res-dirs.txt"
    fi
done
