#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every AAR to
# target/aar and ASM + jetifier-core to target/tools. Does the part of the Android Gradle plugin we need:
#  1. unpack each AAR to target/aar-unpacked/<group.artifact-version>/ and its classes to target/classes,
#     jetifying libraries outside androidx/material (android.support.* -> androidx.*, as enableJetifier does);
#  2. aapt v1: app + library resources -> target/resources.ap_ and R.java for the app package (final ids)
#     and for every library package that has resources (compiled with the app: see the pom);
#  3. write com/android/tools/test_config.properties so that Robolectric loads that resource APK.
set -euo pipefail
T=target AAR=target/aar X=target/aar-unpacked FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf $X $T/generated-sources/r; mkdir -p $X $T/classes $T/generated-sources/r

cat > $T/tools/UnpackAars.java <<'EOF'
import java.io.*; import java.nio.file.*; import java.util.*; import java.util.regex.*; import java.util.zip.*;
import org.objectweb.asm.*; import org.objectweb.asm.commons.*;
public class UnpackAars {  // args: aarDir unpackDir classesDir jetifier-core.jar
  public static void main(String[] a) throws Exception {
    Map<String, String> map = new HashMap<>();   // jetifier's official android.support -> androidx type map
    try (ZipFile z = new ZipFile(a[3])) {
      String c = new String(z.getInputStream(z.getEntry("default.generated.config")).readAllBytes());
      Matcher m = Pattern.compile("\"([\\w/$]+)\": \"([\\w/$]+)\"").matcher(c.substring(c.indexOf("\"map\""), c.indexOf("\"proGuardMap\"")));
      while (m.find()) map.put(m.group(1), m.group(2));
    }
    Remapper jetifier = new Remapper(Opcodes.ASM9) { @Override public String map(String t) {
      int i = t.indexOf('$'); String to = map.get(i < 0 ? t : t.substring(0, i));
      return to == null ? t : to + (i < 0 ? "" : t.substring(i)); } };
    try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(a[0]), "*.aar")) {
      for (Path aar : aars) {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        boolean legacy = !name.startsWith("androidx.") && !name.startsWith("com.google.android.material.");
        try (ZipFile z = new ZipFile(aar.toFile())) {
          for (ZipEntry e : Collections.list(z.entries())) {
            if (e.isDirectory()) continue;
            byte[] b = z.getInputStream(e).readAllBytes();
            if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) {
              try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(b))) {
                for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                  if (c.isDirectory()) continue;
                  byte[] cls = in.readAllBytes();
                  if (legacy && c.getName().endsWith(".class")) {
                    ClassWriter w = new ClassWriter(0); new ClassReader(cls).accept(new ClassRemapper(w, jetifier), 0); cls = w.toByteArray();
                  }
                  write(Paths.get(a[2]), c.getName(), cls);
                }
              }
            } else write(Paths.get(a[1], name), e.getName(), b);
          }
        }
      }
    }
  }
  static void write(Path dir, String entry, byte[] b) throws IOException {
    Path p = dir.resolve(entry).normalize();
    if (!p.startsWith(dir)) throw new IOException("bad zip entry " + entry);
    Files.createDirectories(p.getParent()); Files.write(p, b);
  }
}
EOF
java -cp "$T/tools/*" $T/tools/UnpackAars.java $AAR $X $T/classes $T/tools/jetifier-core.jar
rm -f $AAR/*.aar   # copied afresh by every build, so a changed version never leaves a stale AAR behind

res=(-S src/main/res) assets=() pkgs=(com.rallenor.updatelibrary)  # the update library is kept as source here
if [ -d src/main/assets ]; then assets+=(-A src/main/assets); fi
for d in $X/*/; do
  d=${d%/}
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  if [ -d "$d/res" ]; then
    # aapt v1 rejects some aapt2-era syntax: <id name=..>, a format on an android: attr, forward @id refs
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    res+=(-S "$d/res"); pkgs+=("$(pkg "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M $MANIFEST -I $FW "${res[@]}" "${assets[@]}" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# Robolectric 4.18.1 (DefaultManifestFactory) reads these three keys from this class-path resource
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/$MANIFEST" "$PWD/$T/resources.ap_" "$(pkg $MANIFEST)" > $T/test-classes/com/android/tools/test_config.properties
