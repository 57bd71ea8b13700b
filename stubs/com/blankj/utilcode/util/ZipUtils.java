// Stand-in for blankj utilcode's ZipUtils.unzipFile (over java.util.zip).
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    private ZipUtils() {
    }

    /** Unzips every entry into destDir and returns the files written. */
    public static List<File> unzipFile(File zipFile, File destDir) throws IOException {
        List<File> files = new ArrayList<>();
        if (zipFile == null || destDir == null) {
            return files;
        }
        String root = destDir.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                try (InputStream is = zip.getInputStream(entry)) {
                    if (!FileIOUtils.writeFileFromIS(file, is)) {
                        throw new IOException("can't write " + file);
                    }
                }
                files.add(file);
            }
        }
        return files;
    }
}
