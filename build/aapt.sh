#!/bin/bash
# 解压 target/aar 下的每个 aar: classes.jar 与 libs/*.jar 解到 target/aar-classes (再复制到 target/classes), res/ 交给 aapt;
# aapt 生成 com.alvatix.lawunion.R, com.alvatix.base.R 与各 aar 的 R, 以及 Robolectric 读的 target/resources.ap_
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-classes $T/generated-sources/r $T/aar-x
RES=()
PKGS=com.alvatix.base
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/aar-classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES+=(-S "$dir/res")
        PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
rm -rf $T/aar-classes/META-INF
cp -r $T/aar-classes/. $T/classes/
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$PKGS"
