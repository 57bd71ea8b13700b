// Stand-in for the CacheUtils of the utilcode fork the code uses: a disk cache in one folder with a
// size and a count limit (oldest files go first); strings and files are kept under hashed keys.
package com.blankj.utilcode.util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class CacheUtils {

    private static final Map<String, CacheUtils> INSTANCES = new HashMap<>();
    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private CacheUtils(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    public static synchronized CacheUtils getInstance(File dir, long maxSize, int maxCount) {
        String key = dir.getAbsolutePath() + "_" + maxSize + "_" + maxCount;
        CacheUtils cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new CacheUtils(dir, maxSize, maxCount);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        File file = fileOf(key, "");
        if (FileIOUtils.writeFileFromString(file, value, false)) {
            trim(file);
        }
    }

    /** The text put under key, or null. */
    public String getString(String key) {
        File file = fileOf(key, "");
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return FileIOUtils.readFile2String(file);
    }

    /** Copies the file into the cache under key. */
    public void putFile(String key, File file) {
        putFile(key, "", file);
    }

    public void putFile(String key, String extension, File file) {
        if (file == null || !file.isFile()) {
            return;
        }
        File dest = fileOf(key, extension);
        if (dest.equals(file)) {
            return;
        }
        if (FileUtils.copyFile(file, dest, () -> true)) {
            dest.setLastModified(System.currentTimeMillis());
            trim(dest);
        }
    }

    /** The cache file of key; it may not exist yet. */
    public File getFile(String key) {
        return getFile(key, "");
    }

    public File getFile(String key, String extension) {
        return fileOf(key, extension);
    }

    public boolean remove(String key) {
        return fileOf(key, "").delete();
    }

    private File fileOf(String key, String extension) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, "cu_" + EncryptUtils.encryptMD5ToString(String.valueOf(key)) + (extension == null ? "" : extension));
    }

    private synchronized void trim(File keep) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        for (File f : files) {
            if (size <= maxSize && count <= maxCount) {
                break;
            }
            if (!f.equals(keep)) {
                size -= f.length();
                count--;
                f.delete();
            }
        }
    }
}
