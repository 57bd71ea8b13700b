/*
 * Extracts ZIP archives into a directory. extractFiltered writes only entries whose names start
 * with a prefix, while unzipFile writes every entry, renames .apk entries, and records the
 * absolute paths of written files in extractedPaths. Both pass each destination through
 * canonicalPathWithin, which throws when the resolved path falls outside the target directory.
 * Both report failure as a false return value and print the exception instead of throwing it.
 */
package app.zip;

import android.text.TextUtils;

import com.dalralia.plug.tools.LOG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {
    ArrayList<String> extractedPaths = new ArrayList<>();

    // Resolves the canonical path and rejects entries that point outside the base directory.
    private static String canonicalPathWithin(String path, String baseDir) throws IOException {
        String canonicalPath = new File(path).getCanonicalPath();
        String canonicalBase = new File(baseDir).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/outside/x from matching base
        // /data/out; an entry ../evil under /data/out resolves to /data/evil and is rejected.
        String basePrefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
        // A path equal to the base itself is accepted, such as an entry naming the directory.
        if (canonicalPath.equals(canonicalBase) || canonicalPath.startsWith(basePrefix)) {
            return canonicalPath;
        }
        // This is not an IOException, so in unzipFile it skips the per-entry catch and reaches the
        // outer catch, returning false; in extractFiltered it also ends with false.
        throw new IllegalStateException("File is outside extraction target directory.");
    }

    /**
     * Entry names are appended straight to targetDir, so targetDir needs a trailing separator:
     * "/out" plus "a.txt" gives "/outa.txt", which lies outside "/out/" and throws. When targetDir
     * is not an existing directory, each matching entry is written to targetDir itself as one
     * file.
     */
    public static boolean extractFiltered(String zipPath, String targetDir, String prefix) {
        byte[] buffer = new byte[8192];
        InputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        boolean success = false;
        try {
            File file = new File(zipPath);
            fileInputStream = new FileInputStream(file);
            zipInputStream = new ZipInputStream(fileInputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                if (nextEntry.getName().startsWith(prefix)) {
                    File targetDirFile = new File(targetDir);
                    File outFile = targetDirFile;
                    if (targetDirFile.isDirectory()) {
                        String canonicalPath = canonicalPathWithin(targetDir + nextEntry.getName(), targetDir);
                        FileUtils2.ensureParentDir(canonicalPath);
                        outFile = new File(canonicalPath);
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                    while (true) {
                        int read = zipInputStream.read(buffer, 0, 8192);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                }
            }
            // Reached only when every entry was read and written without an exception.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are printed only and do not change the result.
            try {
                fileInputStream.close();
                zipInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Returns true only when the whole archive was read and it held at least one entry, so an
     * empty archive gives false.
     */
    public boolean unzipFile(String jarBaseName, String reserved, String zipPath, String targetDir, boolean overwrite) {
        byte[] buffer = new byte[8192];
        // Cleared first so the list reflects only this call.
        this.extractedPaths.clear();
        boolean hasEntries = false;
        boolean completed;
        try {
            File file = new File(zipPath);
            InputStream fileInputStream = new FileInputStream(file);
            ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
            // Adds the trailing separator canonicalPathWithin relies on, e.g. "/data/plugins"
            // becomes "/data/plugins/".
            if (TextUtils.isEmpty(targetDir) || !targetDir.endsWith(File.separator)) {
                targetDir = targetDir + File.separator;
            }
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    completed = true;
                    break;
                }
                String name = nextEntry.getName();
                // APK entries are stored under the given name with a .jar extension
                if (name.endsWith(".apk")) {
                    // With jarBaseName "core", every .apk entry, in any folder of the archive, is
                    // written to targetDir/core.jar, so they all map to the same file.
                    name = jarBaseName + ".jar";
                }
                try {
                    File targetFile = new File(canonicalPathWithin(targetDir + name, targetDir));
                    if (!nextEntry.isDirectory()) {
                        boolean exists = targetFile.exists();
                        // Without overwrite an existing file is still opened below, and
                        // FileOutputStream truncates it, so overwrite only decides whether it is
                        // deleted and recreated first.
                        if (overwrite && exists) {
                            targetFile.delete();
                            targetFile.createNewFile();
                        }
                        if (!exists) {
                            // Parent directories are created only for files that did not exist
                            // yet.
                            targetFile.getParentFile().mkdirs();
                            targetFile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                        while (true) {
                            int read = zipInputStream.read(buffer, 0, 8192);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.close();
                        // Only file entries are recorded; directory entries are not.
                        this.extractedPaths.add(targetFile.getAbsolutePath());
                    } else if (!targetFile.exists()) {
                        // A failed mkdirs is only logged and still counts as a processed entry.
                        if (!targetFile.mkdirs()) {
                            LOG.e("LOG", "unzipFile mkDirs Fail");
                        }
                    }
                    hasEntries = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException on one entry stops the loop, and the call returns false.
                    completed = false;
                    break;
                }
            }
            zipInputStream.close();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            completed = false;
        }
        return completed && hasEntries;
    }
}
