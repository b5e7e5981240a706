# Maven can't resolve AARs transitively (their POMs' deps lack <type>aar</type>): a pom made here copies just these.
# Their classes go to target/classes; aapt makes target/app.apk and the R classes.
set -e; mkdir -p target/classes target/r; cd target
c=1.7.6 l=2.8.7 x=androidx.compose
for a in androidx.activity:activity:1.9.3 androidx.activity:activity-compose:1.9.3 androidx.arch.core:core-runtime:2.2.0 \
  $x.animation:animation-android:$c $x.animation:animation-core-android:$c $x.foundation:foundation-android:$c \
  $x.foundation:foundation-layout-android:$c $x.material:material-icons-core-android:$c $x.material:material-ripple-android:$c \
  $x.material3:material3-android:1.3.1 $x.runtime:runtime-android:$c $x.runtime:runtime-saveable-android:$c $x.ui:ui-android:$c \
  $x.ui:ui-geometry-android:$c $x.ui:ui-graphics-android:$c $x.ui:ui-text-android:$c $x.ui:ui-unit-android:$c \
  $x.ui:ui-util-android:$c androidx.core:core:1.13.1 androidx.core:core-ktx:1.13.1 androidx.customview:customview-poolingcontainer:1.0.0 \
  androidx.emoji2:emoji2:1.3.0 androidx.lifecycle:lifecycle-runtime-android:$l androidx.lifecycle:lifecycle-runtime-compose-android:$l \
  androidx.lifecycle:lifecycle-viewmodel-android:$l androidx.lifecycle:lifecycle-viewmodel-savedstate:$l \
  androidx.savedstate:savedstate:1.2.1 androidx.tracing:tracing:1.1.0 androidx.test:monitor:1.8.0 \
  $x.ui:ui-test-android:$c androidx.test:core:1.7.0 androidx.test.espresso:espresso-core:3.7.0 \
  androidx.test.espresso:espresso-idling-resource:3.7.0; do
  set -- $(echo $a | tr : ' ')
  i="$i<artifactItem><groupId>$1</groupId><artifactId>$2</artifactId><version>$3</version><type>aar</type></artifactItem>"
done
echo "<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>aar</artifactId><version>1</version>
<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>
<configuration><artifactItems>$i</artifactItems></configuration></plugin></plugins></build></project>" > aar.xml
mvn -q -B -f aar.xml dependency:copy -DoutputDirectory=dependency
cd dependency
for f in *.aar; do unzip -qo $f -d ${f%.aar}; unzip -qo ${f%.aar}/classes.jar -d ../classes; done
# aapt v1 knows no <id> tag, and Debian's framework-res (API 29) has no android:lStar
sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|' -e /android:lStar/d */res/values/values.xml
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | tr '\n' :)
aapt package -f -m -J ../r -S ../../src/main/res -F ../app.apk -M ../../src/main/AndroidManifest.xml --auto-add-overlay \
  --extra-packages ${P%:} -I /usr/share/android-framework-res/framework-res.apk $(printf ' -S %s' */res)
javac -d ../classes $(find ../r -name R.java)
