#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their
# resources are compiled with src/main/res into target/resources.ap_ and the R classes (the app's
# own R packages that the code imports, and each AAR's); src/main/assets go into resources.ap_.
set -e
cd "$(dirname "$0")/.."
S=(); P=(com.meizu.flyme.weather com.belvelor.xingkong.myweather com.meizu.flyme.media.news.lite
  com.meizu.advertise com.meizu.common com.meizu.flyme.adcombined com.meizu.update.component flyme.support.v7.appcompat)
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
  [ -d "$d/res" ] && S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# the test libraries' AARs (Robolectric's androidx.test): their classes go to target/test-classes
for f in target/test-aars/*.aar; do
  [ -f "target/aars/$(basename "$f")" ] && continue
  mkdir -p target/test-classes && unzip -p "$f" classes.jar > target/test-lib.jar
  unzip -qo target/test-lib.jar -d target/test-classes -x 'META-INF/*' || [ $? -eq 11 ]
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" \
  -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
