#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes in target/classes, compiles the app's res with every AAR's res
# through Debian's aapt (v1) into target/resources.ap_, and writes the R classes that have no
# committed file. The committed R files put attr at type 0x03 and anim at 0x01, while aapt v1
# needs attr first: it compiles with the two swapped and SwapTypeIds.java swaps them back.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/aar $T/res-app $T/res-ids $T/generated-sources/r $T/aapt
mkdir -p $T/aar $T/classes $T/res-ids/values $T/generated-sources/r $T/aapt

res_dirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes 2>/dev/null || true
  done
  # the pre-AndroidX support libraries only lend ARouter their classes
  case $name in support-*) continue ;; esac
  if [ -d "$dir/res" ]; then
    # aapt v1 takes neither <id name=../> nor format= on android: attributes
    find "$dir/res" -path '*values*' -name '*.xml' -exec perl -pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
       s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
       s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g' {} +
    res_dirs+=(-S "$dir/res")
  fi
done

# the AARs that only the tests use (Robolectric's androidx.test) lend their classes to the tests
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  unzip -qq -o -j "$aar" classes.jar -d $T/test-aar-tmp && unzip -qq -o $T/test-aar-tmp/classes.jar -d $T/test-classes && rm -rf $T/test-aar-tmp
done

# the app's res with its public ids swapped for aapt
cp -r src/main/res $T/res-app
[ -f $T/res-app/values/public.xml ] && perl -pi -e 's/0x7f01/0x7fXX/g; s/0x7f03/0x7f01/g; s/0x7fXX/0x7f03/g' $T/res-app/values/public.xml

# every @+id declared first, as material's layouts need
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $T/aar/*/res 2>/dev/null | sed 's/@+id\///' | sort -u |
    sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > $T/res-ids/values/ids.xml

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S $T/res-app -S $T/res-ids "${res_dirs[@]}" \
  --min-sdk-version 21 --target-sdk-version 29 \
  --custom-package com.Raldetix.ITZ.core \
  -J $T/aapt --output-text-symbols $T/aapt -F $T/resources.ap_

java build/SwapTypeIds.java $T/resources.ap_ $T/aapt/R.txt $T/aapt/com/Raldetix/ITZ/core/R.java
java build/CheckRIds.java $T/aapt/R.txt src/main/java
mkdir -p $T/generated-sources/r/com/Raldetix/ITZ/core
mv $T/aapt/com/Raldetix/ITZ/core/R.java $T/generated-sources/r/com/Raldetix/ITZ/core/R.java

# each AAR package gets an R with the names of its own R.txt and the app's final ids
for dir in $T/aar/*/; do
  [ -s "$dir/R.txt" ] || continue
  case $(basename "$dir") in support-*) continue ;; esac
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="//; s/"//')
  path=${pkg//.//}
  [ -f "src/main/java/$path/R.java" ] && continue
  mkdir -p "$T/generated-sources/r/$path"
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; $1 = $2 = $3 = ""; val[key] = substr($0, 4); kind[key] = $0; next }
    { key = $2 " " $3; if (key in val) { byType[$2] = byType[$2] sprintf("    public static %s %s = %s;\n", ($1 == "int[]" ? "final int[]" : "final int"), $3, val[key]) } }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in byType) printf "  public static final class %s {\n%s  }\n", t, byType[t]
      print "}"
    }' $T/aapt/R.txt "$dir/R.txt" > "$T/generated-sources/r/$path/R.java"
done

# Robolectric reads the compiled resources through this file
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.Raldetix.ITZ
EOF
