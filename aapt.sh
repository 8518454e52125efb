#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aar/main (compile scope) and target/aar/test (all scopes), puts their classes on
# the main or test class path, makes R and the resources apk with Debian's aapt, and writes the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
framework_res=$1
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    name=$(basename "$aar" .aar)
    if [ "$scope" = test ] && [ -e "$t/aar/main/$name.aar" ]; then continue; fi
    dir=$t/aar/unpacked/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    [ "$scope" = main ] || out=$t/test-classes
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    [ "$scope" = main ] || continue
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework_res" -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=sylaza.wifi.routermanager\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
