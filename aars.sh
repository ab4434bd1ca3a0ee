#!/bin/sh
# Unpacks the AAR libraries copied to target/aar, puts their classes on the class path
# (target/classes) and runs aapt over the app's and the libraries' resources, making R.java
# for the app and for every library package, and the resource apk that Robolectric loads.
# An overlay res folder given as $1 (the option build's) comes first, so its values win.
set -e
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res="${1:+-S $1 }-S src/main/res"; pkgs=""
for a in "$t"/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case "$(basename "$d")" in *monitor*) out="$t/test-classes" ;; *) out="$t/classes" ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="${pkgs:+$pkgs:}$p"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages com.fenronix${pkgs:+:$pkgs} \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  $res -J "$t/generated-sources/r" -F "$t/resources.ap_"
