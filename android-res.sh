#!/usr/bin/env bash
# Run by the pom in generate-sources (exec-maven-plugin), from the project folder.
# In:  target/aar/*.aar   (every AAR dependency, copied there by maven-dependency-plugin)
# Out: target/classes/    classes.jar (+ libs/*.jar) of every AAR, so javac and surefire see them
#      target/generated-sources/aapt/  R.java for net.jalvovan and for each library package that has an R.txt
#      target/app.ap_     resource apk (resources.arsc + binary manifest) that Robolectric loads
set -euo pipefail
B=$PWD T=$PWD/target
X=$T/aar-unpacked GEN=$T/generated-sources/aapt
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$X" "$GEN" && mkdir -p "$X" "$GEN" "$T/classes"
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi; }
order=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unz "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$T/classes"; done
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && order+=("$(wc -l < "$d/R.txt") $d/res")
  fi
done
rm -rf "$T/classes/META-INF/MANIFEST.MF"
# aapt v1 does not know some syntax that AARs built with aapt2 carry: rewrite it in the unpacked copies.
find "$X" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find "$X" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
# -S order = overlay priority: app first, then libraries with the most symbols (dependents before dependencies).
res=(-S "$B/src/main/res")
while read -r _ dir; do res+=(-S "$dir"); done < <(printf '%s\n' "${order[@]}" | sort -rn)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" -I "$FW" \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/app.ap_"
