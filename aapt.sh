#!/bin/sh
# Makes R.java for the app and for every unpacked AAR in one aapt run, and the resource package
# (app.ap_) that Robolectric reads. Called by the build: aapt.sh AAR_DIR R_DIR AP_FILE
set -e
res=""
packages=""
for aar in "$1"/*/; do
    [ -d "$aar/res" ] && res="$res -S $aar/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "$packages" -J "$2" -F "$3"
