/*
 * Static file helpers for the plugin code. They copy streams to files, move and delete files and
 * directory trees, filter a tree by file-name ending, make sure directories exist, and read a file
 * as UTF-8 text. Deletes go through deleteFileQuietly or deleteFileSafely, which rename a file to
 * its path plus a millisecond timestamp before deleting it. Most methods report failure through a
 * return value or a printed stack trace rather than by throwing.
 */
package app.zip;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FileUtils2 {

    /**
     * Lowercase extensions that isApkName accepts. apki is the form PluginPaths.getDownloadPath
     * gives to APK downloads.
     */
    public static final String[] extensions = new String[]{"apki", "apk"};

    /**
     * Deletes any existing target file, then copies in 1 KB chunks until read returns 0 or -1.
     * Both streams are closed, including the caller's source. Returns 0 on success and -1 after
     * any exception, and a partly written file may be left behind.
     */
    public static int writeStreamToFile(InputStream srcStream, String dstPath) {
        BufferedOutputStream bos = null;
        boolean result = true;
        try {
            try {
                deleteFileIfExists(dstPath);
                bos = new BufferedOutputStream(new FileOutputStream(dstPath));
                byte[] buffer = new byte[1024];
                int count;
                while ((count = srcStream.read(buffer)) > 0) {
                    bos.write(buffer, 0, count);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }
        } finally {
            closeQuietly(bos);
            closeQuietly(srcStream);
        }

        return result ? 0 : -1;
    }

    /**
     * Returns -1 when the source cannot be opened. Otherwise returns the writeStreamToFile result.
     */
    public static int copyFile(String srcPath, String dstPath) {
        try {
            return writeStreamToFile(new FileInputStream(srcPath), dstPath);
        } catch (FileNotFoundException ex) {
            return -1;
        }
    }

    /**
     * A null argument is ignored. A close failure is printed and not thrown.
     */
    public static final void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void deleteFileSafely(File file) {
        // Renames the file to its absolute path plus the current millis and deletes the renamed
        // copy. moveFile removes any file already at that name first. If the rename fails, the
        // delete targets a missing path and the original stays.
        File dstFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
        moveFile(file.getAbsolutePath(), dstFile.getAbsolutePath());
        dstFile.delete();
    }

    /**
     * Walks the tree recursively and deletes every regular file whose name does not end with
     * suffix. Directories themselves are kept, even when they end up empty.
     */
    public static void deleteFilesNotEndingWith(File file, String suffix) {
        if (!file.isDirectory()) {
            return;
        }
        File[] fs = file.listFiles();
        for (File f : fs) {
            if (f.isDirectory()) {
                deleteFilesNotEndingWith(f, suffix);
            } else {
                if (!TextUtils.isEmpty(f.getName()) && !f.getName().endsWith(suffix)) {
                    deleteFileQuietly(f);
                }
            }
        }
    }


    /**
     * Same walk as deleteFilesNotEndingWith, but a file is kept when its name ends with any of the
     * given endings.
     */
    public static void deleteFilesNotMatching(File root, String[] endings) {
        if (!root.isDirectory()) {
            return;
        } else {
            File[] files = root.listFiles();
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                File file = files[i];
                if (file.isDirectory()) {
                    deleteFilesNotMatching(file, endings);
                } else if (!TextUtils.isEmpty(file.getName()) && !endsWithAny(file.getName(), endings)) {
                    deleteFileQuietly(file);
                }
            }

        }
    }

    /**
     * Returns false for null suffixes or an empty name. Matching is case-sensitive.
     */
    public static boolean endsWithAny(String name, String[] suffixes) {
        if (suffixes != null && !TextUtils.isEmpty(name)) {
            int count = suffixes.length;

            for (int i = 0; i < count; ++i) {
                String suffix = suffixes[i];
                if (name.endsWith(suffix)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The extension is compared in lowercase, so "a.APK" and "b.apki" both match, while "c.zip"
     * and a name with no dot do not.
     */
    public static final boolean isApkName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            String extension = getFileExtension(name);
            extension = extension.toLowerCase();
            return Arrays.asList(extensions).contains(extension);
        }
    }

    /**
     * Removes an existing file before writing the whole array. Returns false on any exception.
     */
    public static boolean writeBytesToFile(byte[] src, String dstPath) {
        BufferedOutputStream stream = null;
        try {
            File file = new File(dstPath);
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            stream = new BufferedOutputStream(new FileOutputStream(dstPath));
            stream.write(src);
            stream.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes depth-first: files and sub-directories go first, so the root is empty when it is
     * deleted last. A root that is not a directory is left alone.
     */
    public static void deleteDirectory(File root) {
        if (!root.isDirectory()) {
            return;
        }
        File[] fs = root.listFiles();
        for (File f : fs) {
            if (f.isDirectory()) {
                deleteDirectory(f);
            } else {
                deleteFileQuietly(f);
            }
        }
        deleteFileQuietly(root);
    }

    /**
     * Directories and empty paths give false.
     */
    public static boolean isExistingFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File tmpFile = new File(filePath);
        return !tmpFile.isDirectory() && tmpFile.exists();
    }

    public static boolean moveFile(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return false;
        }
        if (TextUtils.isEmpty(dstPath)) {
            return false;
        }

        // Any regular file at the destination is removed and missing parent directories are
        // created before the rename. The result is renameTo's result.
        deleteFileIfExists(dstPath);

        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath);

        File dstParent = dstFile.getParentFile();
        if (!dstParent.exists()) {
            dstParent.mkdirs();
        }

        return srcFile.renameTo(dstFile);
    }

    /**
     * 安静地删除文件。先将文件改名，然后再从文件系统中删除
     *
     * @param file 要删除的文件
     */
    public static void deleteFileQuietly(File file) {
        // The timestamp suffix gives the temporary name. If the rename fails, the delete targets
        // that missing name and the original file remains.
        File tmpFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(tmpFile);
        tmpFile.delete();
    }

    /**
     * 确保目录存在
     *
     * @param path pathname 可以是文件或目录
     */
    public static void ensureParentDir(String path) {
        File target = new File(path);
        // A path ending in "/" is taken as the directory itself, and any other path as a file
        // whose parent is created.
        File parent = path.endsWith("/") ? target : target.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * 获取文件的扩展名
     *
     * @param fileName 文件名
     * @return 小写的扩展名；无后缀时返回空字符串，fileName 为 null 时返回 null
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        } else {
            String extension;
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex != -1) {
                // Only the text after the last dot counts, so "Plug.Tar.GZ" gives "gz". The result
                // is interned.
                extension = fileName.substring(dotIndex + 1).toLowerCase().intern();
            } else {
                extension = "";
            }

            return extension;
        }
    }

    /**
     * 删除文件如果它存在。
     *
     * @param filePath 要删除的文件
     */
    public static void deleteFileIfExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File excelFile = new File(filePath);
        // Only regular files are deleted. A directory at the path is left untouched.
        if (excelFile.isFile() && excelFile.exists()) {
            excelFile.delete();
        }
    }

    /**
     * 确保目录存在
     *
     * @param dstPath 目录路径
     */
    public static void ensureDir(String dstPath) {
        File dir = new File(dstPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes a single file through the rename-then-delete path.
     */
    public static void deleteFilePath(String rootPath) {
        File root = new File(rootPath);
        deleteFileSafely(root);
    }

    /**
     * Deletes a whole tree. Nothing happens if the path is not a directory.
     */
    public static void deleteDirectoryPath(String rootPath) {
        File root = new File(rootPath);
        deleteDirectory(root);
    }

    public static final String readFileToString(String filePath) {
        BufferedInputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        // Stays "" when the file is missing, empty or fails to read, so callers cannot tell those
        // cases apart.
        String content = "";

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return content;
            }

            byte[] buffer = new byte[4096];
            int n = 0;
            outStream = new ByteArrayOutputStream();
            inStream = new BufferedInputStream(new FileInputStream(file));

            while ((n = inStream.read(buffer, 0, buffer.length)) > 0) {
                outStream.write(buffer, 0, n);
            }

            if (outStream != null && outStream.size() > 0) {
                content = new String(outStream.toByteArray(), "UTF-8");
            }

            // The streams are nulled after closing so the finally block does not close them again.
            inStream.close();
            inStream = null;
            outStream.close();
            outStream = null;

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(inStream);
            closeQuietly(outStream);
        }

        return content;
    }
}
