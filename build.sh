#!/bin/bash
set -e
npm ci -s
mvn -q dependency:copy-dependencies -DoutputDirectory=target/dep
cd target && rm -rf aar gen cls && mkdir aar gen cls
C=../node_modules/@capacitor/android/capacitor/src/main S= P=com.getcapacitor.android
for a in dep/*.aar; do
  d=aar/$(basename $a .aar) && unzip -q $a -d $d
  [ -d $d/res ] && S="$S -S $d/res" && P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I dep/android-all-*.jar -S ../src/main/res -S $C/res $S \
  -A ../src/main/assets -A $C/assets --extra-packages $P -J gen -F app.apk
rm gen/com/evnerel/dating/R.java
J=$(ls dep/*.jar aar/*/classes.jar | tr '\n' :)
javac -nowarn -d cls -cp $J $(find ../src/*/java $C/java gen -name '*.java')
mkdir -p cls/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $(realpath ../src/main/AndroidManifest.xml app.apk) > cls/com/android/tools/test_config.properties
java -cp cls:$J org.junit.runner.JUnitCore com.evnerel.dating.MainActivityTest
