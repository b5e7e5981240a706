# Unpacks the AARs that maven-dependency-plugin copied to target/dependency: classes into target/classes,
# res (with the app's manifest) compiled by aapt into target/app.apk plus R classes for the app and each AAR.
set -e; cd target/dependency; mkdir -p ../classes ../r
for f in *.aar; do unzip -qo $f -d ${f%.aar}; unzip -qo ${f%.aar}/classes.jar -d ../classes; done
# aapt v1 knows no <id> tag, and Debian's framework-res (API 29) has no android:lStar
sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|' -e /android:lStar/d */res/values/values.xml
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | tr '\n' :)
aapt package -f -m -J ../r -S ../../src/main/res -F ../app.apk -M ../../src/main/AndroidManifest.xml --auto-add-overlay --extra-packages ${P%:} \
  -I /usr/share/android-framework-res/framework-res.apk $(printf ' -S %s' */res)
javac -d ../classes $(find ../r -name R.java)
