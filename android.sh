#!/bin/bash
# Run by the build (mvn generate-sources) from the project folder, after Maven has copied the AARs
# to target/aar and target/aar-test. Maven puts no AAR on a class path, so this unpacks each one
# and puts its classes in target/classes (target/test-classes for the test AARs). Then Debian's aapt
# makes R.java for the app and for each library with resources, and the resource apk that
# Robolectric loads.
set -e
top=$PWD
res=()
packages=()
for aar in target/aar/*.aar target/aar-test/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    case $aar in
        target/aar-test/*) classes=target/test-classes ;;
        *) classes=target/classes
           [ -d "$dir/res" ] && res+=(-S "$dir/res")
           [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")") ;;
    esac
    mkdir -p "$classes"
    (cd "$classes" && jar xf "$top/$dir/classes.jar")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
