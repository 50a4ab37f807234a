#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes.jar into target/aar/classes,
# test-scope ones into target/aar/test-classes, their res/ for aapt), then runs aapt to make R
# (target/generated-sources/r) and target/resources.ap_. R files are only rewritten when they change.
# Usage: resources.sh [extra:packages:for:R]
set -e
cd "$(dirname "$0")/.."
T=target
EXTRA="$1"
RES=(-S src/main/res)
mkdir -p $T/aar/classes $T/aar/test-classes $T/generated-sources/r
for dir in aars test-aars; do
    [ "$dir" = aars ] && out=$T/aar/classes || out=$T/aar/test-classes
    for a in $T/$dir/*.aar; do
        [ -e "$a" ] || continue
        n=$T/aar/$(basename "$a" .aar)
        if [ ! -d "$n" ]; then
            mkdir -p "$n" && unzip -q -o "$a" -d "$n"
            [ -f "$n/classes.jar" ] && unzip -q -o "$n/classes.jar" -d "$out" -x 'META-INF/*'
        fi
        if [ "$dir" = aars ] && [ -d "$n/res" ] && [ -n "$(ls "$n/res")" ]; then
            RES+=(-S "$n/res")
            EXTRA="$EXTRA:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)"
        fi
    done
done
EXTRA="${EXTRA#:}"
rm -rf $T/aapt-r && mkdir -p $T/aapt-r
aapt package -f -m --auto-add-overlay -0 '' ${EXTRA:+--extra-packages "$EXTRA"} -J $T/aapt-r \
    -M src/main/AndroidManifest.xml "${RES[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
(cd $T/aapt-r && find . -name R.java) | while read -r f; do
    if ! cmp -s "$T/aapt-r/$f" "$T/generated-sources/r/$f"; then
        mkdir -p "$(dirname "$T/generated-sources/r/$f")" && cp "$T/aapt-r/$f" "$T/generated-sources/r/$f"
    fi
done
