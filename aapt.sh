#!/usr/bin/env bash
# Links the app's and the AARs' resources with Debian's aapt into R and an .ap_ for Robolectric,
# and puts the AARs' classes on the class paths (androidx first; unzip -n keeps what is there).
set -e
T=$PWD/target; X=$T/aar/x; res=(); pkgs=()
mkdir -p $X $T/classes $T/test-classes/com/android/tools $T/gen
for aar in $(ls $T/aar/*/*.aar | grep -v /support-) $(ls $T/aar/*/support-*.aar); do
  d=$X/$(basename $aar .aar); out=$T/classes
  [[ $aar == */test/* ]] && out=$T/test-classes
  [ -d $d ] || unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qn $j -d $out; done
  [ -d $d/res ] && [ -s $d/R.txt ] || continue
  # rewrite what aapt v1 rejects
  sed -i 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' $d/res/values*/*.xml
  find $d/res -path '*/values*' -prune -o -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/gen -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ru.dortalia\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ > $T/test-classes/com/android/tools/test_config.properties
