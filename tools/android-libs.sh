#!/usr/bin/env bash
# Android libraries (AARs) for a Maven build; run by exec-maven-plugin in android-libs, phase generate-resources.
set -euo pipefail

build=$(cd "$1" && pwd); tool_cp=$2
tools=$(cd "$(dirname "$0")" && pwd)
aar_dir=$build/aar; jet_dir=$build/aar-jetified; res_out=$build/android-res; classes=$build/classes
mkdir -p "$aar_dir" "$jet_dir" "$classes"

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t compile_aars < <(read_list "$build/aar-compile.txt")
mapfile -t all_aars < <(read_list "$build/aar-test.txt")
declare -A in_compile=(); for f in "${compile_aars[@]}"; do in_compile[$f]=1; done

command -v unzip >/dev/null || { echo "android-libs: unzip not found: apt-get install unzip" >&2; exit 1; }
unzip_to() { unzip -q -o "$1" -d "$2"; }

mentions() { unzip -p "$1" '*.class' 2>/dev/null | grep -ac "$2" >/dev/null; }

jet_args=()
for f in "${all_aars[@]}"; do
  name=$(basename "$f" .aar)
  [ -f "$jet_dir/$name.aar" ] && [ "$jet_dir/$name.aar" -nt "$f" ] && continue
  tmpjar=$(mktemp -p "$build"); unzip -p "$f" classes.jar > "$tmpjar" 2>/dev/null || true
  if [ -s "$tmpjar" ] && mentions "$tmpjar" 'android/support/' && ! mentions "$tmpjar" 'androidx/'; then
    jet_args+=("$f" "$jet_dir/$name.aar")
  fi
  rm -f "$tmpjar"
done
if [ ${#jet_args[@]} -gt 0 ]; then
  echo "android-libs: jetifying $(( ${#jet_args[@]} / 2 )) AAR(s)"
  java -cp "$tool_cp" "$tools/Jetify.java" "${jet_args[@]}"
fi

rm -rf "$res_out"; mkdir -p "$res_out"
: > "$res_out/libraries.txt"
n=0
for f in "${all_aars[@]}"; do
  name=$(basename "$f" .aar)
  src=$f; [ -f "$jet_dir/$name.aar" ] && src=$jet_dir/$name.aar
  d=$aar_dir/$name
  if [ ! -f "$d/.unzipped" ] || [ "$src" -nt "$d/.unzipped" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip_to "$src" "$d"; touch "$d/.unzipped"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    x=$d/.x-$(basename "$j" .jar)
    if [ ! -d "$x" ]; then mkdir -p "$x"; unzip_to "$j" "$x"; fi
    for km in "$x"/META-INF/*.kotlin_module; do
      [ -f "$km" ] || continue
      mkdir -p "$classes/META-INF"; cp "$km" "$classes/META-INF/${name}__$(basename "$km")"
    done
    (cd "$x" && find . -mindepth 1 -maxdepth 1 ! -name META-INF -exec cp -a {} "$classes/" \;)
  done
  [ -n "${in_compile[$f]:-}" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  rtxt=-; [ -s "$d/R.txt" ] && rtxt=$d/R.txt   # the symbols the library's code may read from its own R class
  res=-
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    n=$((n + 1)); res=$res_out/$(printf '%02d' $n)-$name/res
    mkdir -p "$(dirname "$res")"; cp -a "$d/res" "$res"
    find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    find "$res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
  assets=-; [ -d "$d/assets" ] && assets=$d/assets
  printf '%s %s %s %s\n' "$pkg" "$res" "$rtxt" "$assets" >> "$res_out/libraries.txt"
done
echo "android-libs: ${#all_aars[@]} AARs -> $(basename "$classes"), $n res folders"
