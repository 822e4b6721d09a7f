# Unpacks the AARs given and makes every R with aapt.
set -e
cd target; rm -rf aar r; mkdir -p aar classes r; S= P=
for a; do
 d=aar/$(basename $a); unzip -qo $a -d $d
 [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes -x 'META-INF/*'
 [ -d $d/res ] && S="$S -S $d/res"
 [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
sed -i 's/<id /<item type="id" /;s/format="[a-z|]*" name="android:/name="android:/' aar/*/res/values/values.xml
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages ${P#:} -F app.ap_
javac -nowarn -d classes $(find r -name R.java)
