// Build tool (run by build/prepare.sh): rewrites the support-library names in a jar's classes to their
// androidx/material names, as Android's Jetifier does, by the table in build/jetify.txt.
// Usage: java -cp asm.jar:asm-commons.jar build/Jetify.java build/jetify.txt in.jar out.jar
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    public static void main(String[] args) throws IOException {
        // Insertion order is kept, so map tries the entries in file order and the first match
        // wins. A duplicate key replaces its value but keeps its first position.
        Map<String, String> table = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] pair = line.trim().split("\\s+");
            // A line needs exactly two whitespace-separated fields. Dots become slashes because
            // ASM hands map internal names: "a.b.C x.y.Z" is stored as a/b/C mapped to x/y/Z.
            if (pair.length == 2 && !line.startsWith("#")) table.put(pair[0].replace('.', '/'), pair[1].replace('.', '/'));
        }
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : table.entrySet()) {
                    String from = e.getKey();
                    // A key ending in '/' is a package and matches only classes directly in it:
                    // a/b/ matches a/b/C but not a/b/c/D. Any other key matches the class itself
                    // or its nested classes, so a/b/C also matches a/b/C$1.
                    boolean pkg = from.endsWith("/");
                    if (pkg ? name.startsWith(from) && name.indexOf('/', from.length()) < 0
                            : name.equals(from) || name.startsWith(from + "$")) {
                        // The matched prefix is swapped and the rest kept: with a/b/ mapped to
                        // x/y/, a/b/C becomes x/y/C; with a/b/C mapped to x/y/Z, a/b/C$1 becomes
                        // x/y/Z$1.
                        return e.getValue() + name.substring(from.length());
                    }
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[1]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[2]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // The whole entry is read first; an entry that is not a class is written back byte
                // for byte.
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    // With flags 0 nothing is recomputed: max sizes and stack map frames are
                    // written as the reader visits them, with their type names remapped.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // Only the name is carried over, so the output stream computes size and checksum
                // for the rewritten bytes rather than taking the input entry's.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
