#!/usr/bin/env bash
# Maven's generate-sources step for the Android side of the build (run by exec-maven-plugin):
# unpacks the AARs that maven-dependency-plugin listed, puts their classes on the class paths,
# and has Debian's aapt make R and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

main_list=$(tr ':' '\n' < "$T/aars-main.txt" | sed '/^$/d')
test_list=$(tr ':' '\n' < "$T/aars-test.txt" | sed '/^$/d')
test_only=$(comm -13 <(echo "$main_list" | sort) <(echo "$test_list" | sort))

# Wipe what was unpacked before when the AAR list changed, or stale classes stay.
stamp="$T/aar/.list"
if [ "$(cat "$stamp" 2>/dev/null)" != "$test_list" ]; then
  rm -rf "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
  mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
  unpack() { # aar, classes dir
    local dir="$T/aar/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects some aapt2-only syntax
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    return 0
  }
  for aar in $main_list; do unpack "$aar" "$T/classes"; done
  for aar in $test_only; do unpack "$aar" "$T/test-classes"; done
  echo "$test_list" > "$stamp"
fi

res_args=(-S src/main/res)
packages=com.dralero.common_base
for aar in $main_list; do
  dir="$T/aar/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$packages" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dralero.cpa
EOF
