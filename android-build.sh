#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources, cwd = project dir) after maven-dependency-plugin
# wrote the resolved AAR files to target/aar-main.txt (compile+runtime) and target/aar-test.txt (test).
# 1) unzips each AAR's classes.jar (and libs/*.jar) into target/classes or target/test-classes,
#    which puts them on the compile and test class paths
# 2) aapt: R.java for the app and for every AAR package (same ids), and target/resources.ap_
# 3) writes com/android/tools/test_config.properties so Robolectric finds manifest + resources
# 4) gcc: the JNI library native-lib (src/main/cpp, with the speaker stand-in of stubs/cpp) into target/native
set -euo pipefail
JAVA_HOME=${1:-$JAVA_HOME}
T=target FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/native
res=() pkgs=
for scope in main:classes test:test-classes; do
  for f in $(tr : ' ' < $T/aar-${scope%:*}.txt); do
    d=$T/aar/$(basename $f .aar) && unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/${scope#*:}; done
    [ $scope = main:classes ] || continue
    [ -s $d/R.txt ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    [ -d $d/res ] || continue
    res+=(-S $d/res)   # aapt 1 knows <item type="id" name=".."/> but not the <id name=".."/> shorthand
    sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' $d/res/values*/*.xml
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${pkgs#:}
printf '%s\n' android_merged_manifest=$PWD/src/main/AndroidManifest.xml android_resource_apk=$PWD/$T/resources.ap_ \
  android_custom_package=com.cyvaria.morsecode > $T/test-classes/com/android/tools/test_config.properties
gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -Istubs/cpp \
  -o $T/native/libnative-lib.so src/main/cpp/*.c stubs/cpp/*.c -lm
