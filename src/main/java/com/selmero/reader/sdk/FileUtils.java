/*
 * Static helpers for file work: writing a stream to a path, copying, renaming, existence checks
 * and several ways to delete files and folder trees. Stream writes and copies create missing
 * parent directories and delete an existing target first, then return 0 on success and -1 on
 * failure. The fast-delete methods rename a file or folder to its path plus the current
 * millisecond time before deleting it. The recursive deletes walk directories depth-first, so each
 * folder is emptied before it is removed. Close errors are logged, not thrown.
 */
package com.selmero.reader.sdk;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    
    /**
     * Copies every byte from input into the file at output and returns 0; any exception is printed
     * and gives -1. Both streams are closed in every case, so the caller must not reuse input
     * afterward.
     */
    public static int writeStreamToFile(InputStream input, String output) {
        OutputStream bufferedOutputStream = null;
        try {
            int leng = 0;
            File file = new File(output);
            File filePar = file.getParentFile();
            if (!filePar.exists()) {
                filePar.mkdirs();
            }
            FileUtils.deleteFileIfExists(output);
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(output));
            byte[] data = new byte[1024];
            // The loop ends when read returns -1 at end of stream. The 1024-byte buffer limits
            // each write to at most that many bytes.
            while ((leng = input.read(data)) > 0) {
                bufferedOutputStream.write(data, 0, leng);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(bufferedOutputStream);
            FileUtils.closeQuietly(input);
        }
        return -1;
    }

    /**
     * 复制文件
     *
     * @param from 源文件路径
     * @param to   目标文件路径
     * @return 成功返回0，失败返回-1
     */
    public static int copyFile(String from, String to) {
        // A missing source file throws FileNotFoundException here, which is swallowed without
        // logging and gives -1.
        try {
            File file = new File(to);
            File filePar = file.getParentFile();
            if (!filePar.exists()) {
                filePar.mkdirs();
            }
            InputStream in = new FileInputStream(from);
            // writeStreamToFile takes over in and closes it, so no close is needed here.
            return writeStreamToFile(in, to);
        } catch (FileNotFoundException e) {
        }
        return -1;

    }


    /**
     * Closeable overload. An InputStream argument resolves to the more specific overload below,
     * which catches every Throwable instead of only IOException.
     */
    public static final void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException ioe) {
                LOG.e(ioe);
            }
        }
    }

    // 递归删除
    public static void deleteRecursively(File parentFile) {
        // Only directories are processed; a plain file passed in is left untouched.
        if (!parentFile.isDirectory()) {
            return;
        }
        File[] files = parentFile.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            } else {
                deleteFileFast(file);
            }
        }
        // The folder is removed only after its contents, because File.delete fails on a non-empty
        // directory.
        deleteFileFast(parentFile);

    }


    // 递归删除,但是保留excludeFileName 的文件
    public static void deleteRecursivelyExcept(File parentFile, String excludeFileName) {
        // With an empty excludeFileName the whole tree, including parentFile, is removed.
        // Otherwise only the children are removed and parentFile stays. The exclusion applies only
        // to files directly inside parentFile, so same-named files in subfolders are deleted.
        if (parentFile == null || !parentFile.isDirectory()) {
            return;
        }
        if (TextUtils.isEmpty(excludeFileName)) {
            deleteRecursively(parentFile);
            return;
        }

        File[] files = parentFile.listFiles();
        for (File file : files) {
            if (file.isFile() && file.getName().equals(excludeFileName)) {
                // ignore
            } else if (file.isDirectory()) {
                deleteRecursively(file);
            } else {
                deleteFileFast(file);
            }
        }
    }

    public static void closeQuietly(final InputStream inputstream) {
        if (inputstream == null) {
            return;
        }
        try {
            inputstream.close();
        } catch (Throwable e) {
            LOG.e(e);
        }
    }


    public static void createDirectory(String pathString) {
        File destDir = new File(pathString);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }

    public static void deleteFileFast(final File toDelete) {
        // Example: "/a/b.txt" at time 123 is renamed to "/a/b.txt123" and then deleted.
        File newName = new File(toDelete.getAbsolutePath() + System.currentTimeMillis());
        toDelete.renameTo(newName);
        newName.delete();
    }

    public static void createParentDirs(final String path) {
        File file = new File(path);
        // A path ending in "/" is treated as the directory itself; otherwise its parent is
        // created. Example: "/x/y/f.txt" creates "/x/y".
        if (!path.endsWith("/")) {
            file = file.getParentFile();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static boolean renameFile(String fromFileName, String toFileName) {

        if (TextUtils.isEmpty(fromFileName))
            return false;
        if (TextUtils.isEmpty(toFileName))
            return false;

        // An existing file at the target is deleted before the rename. A directory at the target
        // is not deleted, since deleteFileIfExists removes only files.
        FileUtils.deleteFileIfExists(toFileName);

        File fromFile = new File(fromFileName);
        File toFile = new File(toFileName);
        File toFilePar = toFile.getParentFile();
        if (!toFilePar.exists()) {
            toFilePar.mkdirs();
        }

        return fromFile.renameTo(toFile);
    }

    public static void deleteFileFastRecursive(File folder) {

        // 先改名再删除
        File newName = new File(folder.getAbsolutePath() + System.currentTimeMillis());
        FileUtils.renameFile(folder.getAbsolutePath(), newName.getAbsolutePath());
        // For a plain file, deleteRecursively does nothing, so the delete on the next line is what
        // removes it.
        deleteRecursively(newName);
        newName.delete();
    }

    public static void deleteFileIfExists(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }


    public static void deleteRecursively(String bookPath) {
        deleteRecursively(new File(bookPath));
    }

    public static void deleteFolderFast(String string) {
        deleteFileFastRecursive(new File(string));
    }

    public static boolean isDirectoryExists(String dirName) {
        // 尾巴加上斜杠，否则可能会被当作文件了
        if (!dirName.endsWith("/")) {
            dirName += "/";
        }
        File file = new File(dirName);
        return file.isDirectory() && file.exists();
    }

    public static boolean isFileExists(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File file = new File(fileName);
        // Returns true only for an existing path that is not a directory; an empty or null name
        // gives false.
        return !file.isDirectory() && file.exists();
    }
}
