#!/usr/bin/env bash
# Maven puts no AAR on a class path and AARs ship no R class. Run by exec-maven-plugin in
# generate-sources, after dependency:build-classpath wrote the AAR lists: unpacks each AAR's jars
# into target/classes (test-only AARs into target/test-classes) and has aapt make R.java for the
# app and every library with resources, and target/app.apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
IFS=: read -ra main <"$out/aars-main.txt" || true
IFS=: read -ra all <"$out/aars-test.txt" || true
res=() packages=() n=0
for aar in "${all[@]}"; do
    n=$((n + 1))
    dir="$out/aar/$n"
    unzip -q -o "$aar" -d "$dir"
    classes="$out/test-classes"
    [[ " ${main[*]} " == *" $aar "* ]] && classes="$out/classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && unzip -q -o "$jar" -d "$classes"
    done
    if [[ $classes == "$out/classes" && -d $dir/res && -n $(ls -A "$dir/res") ]]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/app.apk" --extra-packages "$extra"
