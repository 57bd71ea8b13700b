// Stand-in for blankj utilcode's FileUtils, with the fork's deleteFile/deleteDir/copyFile/getDirLength.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileUtils {

    public interface OnReplaceListener {
        boolean onReplace();
    }

    private FileUtils() {
    }

    public static File getFileByPath(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExists(getFileByPath(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static long getFileLength(String path) {
        return getFileLength(getFileByPath(path));
    }

    public static long getFileLength(File file) {
        return file != null && file.isFile() ? file.length() : -1;
    }

    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return -1;
        }
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                len += f.isDirectory() ? getDirLength(f) : f.length();
            }
        }
        return len;
    }

    /** The upper-case hex MD5 of the file's bytes, or "" when there is no such file. */
    public static String getFileMD5ToString(String path) {
        File file = getFileByPath(path);
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream is = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        return dir.isDirectory() && deleteAllInDir(dir) && dir.delete();
    }

    public static boolean deleteAllInDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!(f.isFile() ? f.delete() : deleteDir(f))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Deletes the old file and creates an empty one (with its parent folders). */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null || file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies src to dest; an existing dest is replaced only when the listener agrees. */
    public static boolean copyFile(File src, File dest, OnReplaceListener listener) {
        if (src == null || dest == null || !src.isFile() || src.equals(dest)) {
            return false;
        }
        if (dest.exists()) {
            if (listener != null && !listener.onReplace()) {
                return true;
            }
            if (!dest.delete()) {
                return false;
            }
        }
        try (InputStream is = new FileInputStream(src)) {
            return FileIOUtils.writeFileFromIS(dest, is);
        } catch (IOException e) {
            return false;
        }
    }
}
