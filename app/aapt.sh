#!/usr/bin/env bash
# Compiles the app's res/ with every unpacked AAR's res/ through Debian's aapt v1: writes R.java for
# the app's packages and each library package into $3, the compiled resources into $2/resources.ap_,
# and com/android/tools/test_config.properties into $2/classes for Robolectric.
set -euo pipefail
main=$1; target=$2; gen=$3; aars=$4
app_packages="com.lorvotix.interprefy.authorization:com.lorvotix.interprefy.core:app.core:common"
lib_packages=$(sort -u "$aars/packages.txt" | grep -v '^com.lorvotix.interprefy$' | paste -sd: -)
res_args=(-S "$main/res")
while read -r dir; do res_args+=(-S "$dir"); done < "$aars/res-dirs.txt"
mkdir -p "$gen" "$target/classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    -M "$main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" \
    --extra-packages "$app_packages:$lib_packages" \
    -J "$gen" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.lorvotix.interprefy
PROPS
