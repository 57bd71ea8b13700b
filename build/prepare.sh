#!/usr/bin/env bash
# Runs at generate-sources (pom.xml, antrun). From the project root:
#  1. copies the sources named in build/sources.txt into target/staged-src (the only app sources javac/kotlinc see);
#  2. unpacks each AAR that the dependency plugin copied to target/aar: classes.jar (and libs/*.jar) into
#     target/classes, res/ and the manifest into target/aar/<name>/;
#  3. links src/main/res with the AARs' resources by Debian's aapt: R classes for the app's R packages and
#     every AAR package, and target/resources.ap_ for Robolectric (com/android/tools/test_config.properties).
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/staged-src" "$T/generated-sources/r"

# 1. staged sources
rm -rf "$T/staged-src.new" && mkdir -p "$T/staged-src.new"
{ grep -v '^\s*\(#\|$\)' build/sources.txt || true; } | (cd src/main/java && xargs -r cp -p --parents -t "../../../$T/staged-src.new")
if ! diff -rq "$T/staged-src" "$T/staged-src.new" >/dev/null 2>&1; then
  rm -rf "$T/staged-src" && mv "$T/staged-src.new" "$T/staged-src"
else
  rm -rf "$T/staged-src.new"
fi

# 2. AARs. Those named in JETIFY are built on the old support library: their classes and res are
#    rewritten to androidx/material names first (build/jetify.txt), as Android's Jetifier does.
JETIFY="album-2.1.3 ucrop-2.2.0"
jetify() {
  java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" build/Jetify.java build/jetify.txt "$1/classes.jar" "$1/classes.jetified.jar"
  mv "$1/classes.jetified.jar" "$1/classes.jar"
  sed -i -f <(awk '!/^#/ && NF == 2 { f = $1; gsub(/\./, "\\.", f); if ($1 !~ /\.$/) f = f "\\b"; print "s|" f "|" $2 "|g" }' build/jetify.txt) \
    $(find "$1/res" -name '*.xml')
}
resdirs=() packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  jetified=false; case " $JETIFY " in *" $name "*) jetified=true;; esac
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || { $jetified && [ build/jetify.txt -nt "$dir/.done" ]; }; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    $jetified && jetify "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'; done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    case "$name" in monitor-*|espresso-*) continue;; esac
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 3. resources
R_PACKAGES="cn.com.quarelor.spbook cn.com.quarelor.word com.bratetia.player com.scwang.smartrefresh.layout me.yokeyword.fragmentation skin.support com.taobao.weex mehdi.sakout.fancybuttons com.haibin.calendarview com.bribetec.exttablayout"
stubres=(); [ -d stubs/res ] && stubres=(-S stubs/res)
extra=$(printf '%s\n' $R_PACKAGES "${packages[@]}" | sort -u | paste -sd: -)
stamp="$T/generated-sources/r/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find src/main/res stubs/res src/main/assets src/main/AndroidManifest.xml build/prepare.sh -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${stubres[@]}" "${resdirs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
  # javac inlines R ids: recompile every source and test against the new ids
  find "$T/staged-src" stubs -name '*.java' -exec touch {} + 2>/dev/null || true
  rm -rf "$T/test-classes"
  touch "$stamp"
fi
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.daltefen.solbevia
PROPS

# 4. native stand-ins (stubs/native/*.c) for the libraries cn.com.quarelor.word.bf.BfTool loads and
#    for android-gif-drawable's decoder (and the host's dup2, os.c), built for this machine into target/native (the tests'
#    java.library.path, see pom.xml).
mkdir -p "$T/native"
if [ ! -f "$T/native/libbf.so" ] || [ -n "$(find stubs/native -newer "$T/native/libbf.so" 2>/dev/null | head -1)" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/libbf.so" stubs/native/bf.c -lm
  gcc -shared -fPIC -o "$T/native/libssl.so" stubs/native/empty.c
  gcc -shared -fPIC -o "$T/native/libcrypto.so" stubs/native/empty.c
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/libpl_droidsonroids_gif.so" stubs/native/gif.c
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/libhostos.so" stubs/native/os.c
fi
