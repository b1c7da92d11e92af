#!/bin/bash
# Run by the pom (generate-sources): puts the classes of the AARs Maven resolved on the class path
# (target/classes, or target/test-classes for test-only ones) and makes R and target/resources.ap_
# with Debian's aapt from the app's res and the libraries' res (not the androidx.* ones, which
# repeat the support library's).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=()
unpack() { # aar, class folder
    local d=$T/aar/$(echo "$1" | md5sum | cut -c1-12)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2" -x "META-INF/*" 2> /dev/null
    done
    case "$1" in */androidx/*) ;; *) [ -d "$d/res" ] && RES+=(-S "$d/res") ;; esac
    return 0
}
for a in $(tr ':' ' ' < $T/aars-main.txt); do unpack "$a" $T/classes; done
for a in $(tr ':' ' ' < $T/aars-test.txt); do
    grep -qF "$a" $T/aars-main.txt || unpack "$a" $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.v7.appcompat:android.support.v7.recyclerview:androidx.core:androidx.coordinatorlayout:com.github.clans.fab:com.google.android.gms.base:com.google.android.gms.common \
    -F $T/resources.ap_
