/*
 * Resolves the word library's folders and handles its file chores. Every folder getter goes
 * through getBasePath, so the choice between external storage and the cache is made afresh on each
 * call, and missing folders are created each time without checking the result. Copying and
 * deleting walk folder trees depth-first, and text files are read as UTF-8.
 */
package cn.com.quarelor.word.util;

import android.os.Environment;

import cn.com.quarelor.word.activity.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Files of the word library, under "officeoa" on external storage (the app's cache folder when
 * that is not mounted): "true" holds the documents' annotations, "video" recorded videos.
 */
public class FileUtil {

    public static File getBasePath() {
        File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory(), "officeoa");
        } else {
            // In this branch the cache directory itself is the base, so "true" and "video" sit
            // directly inside it.
            file = MyApplication.getContext().getCacheDir();
        }
        file.mkdirs();
        return file;
    }

    public static File getTurePath() {
        return dir("true");
    }

    public static File getVideoPath() {
        return dir("video");
    }

    private static File dir(String name) {
        File file = new File(getBasePath(), name);
        file.mkdirs();
        return file;
    }

    /** A new file path (without extension) for a picture put on a page. */
    public static String tempTruePicPath() {
        // A nested name, so mkdirs in dir creates both "true" and its "temp" folder when they are
        // missing.
        File dir = dir("true" + File.separator + "temp");
        // Names come from the current time in milliseconds, so two calls in the same millisecond
        // return the same path.
        return new File(dir, "pic" + System.currentTimeMillis()).getAbsolutePath();
    }

    /** The size of a file for people, e.g. "1.50KB". */
    public static String getFileLengthString(File file) {
        long length = file.length();
        DecimalFormat df = new DecimalFormat("#.00");
        // Below 1024 the plain byte count is shown. Otherwise it is scaled by powers of 1024 with
        // two decimals, e.g. 1536 bytes gives 1536 / 1024.0 = 1.5, which prints as "1.50KB".
        if (length < 1024) {
            return length + "B";
        } else if (length < 1024 * 1024) {
            return df.format(length / 1024.0) + "KB";
        } else if (length < 1024 * 1024 * 1024) {
            return df.format(length / (1024.0 * 1024)) + "MB";
        }
        return df.format(length / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static void copyFile(File from, File to) throws IOException {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        // An existing target is overwritten, and both streams are closed even when a read or write
        // throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Copies the folder from into the folder to, with everything below it. */
    public static void copyDirectiory(String from, String to) throws IOException {
        new File(to).mkdirs();
        File[] files = new File(from).listFiles();
        // listFiles gives null when from is not a readable folder, so only the empty target folder
        // is left.
        if (files == null) {
            return;
        }
        for (File file : files) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                copyDirectiory(file.getAbsolutePath(), target.getAbsolutePath());
            } else {
                copyFile(file, target);
            }
        }
    }

    public static String readStringFromFile(String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Reads in 4096-char chunks rather than by line, so line breaks are kept exactly.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        }
        return sb.toString();
    }

    public static void writeStringToFile(String text, String path, boolean append) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileWriter encodes with the platform's default charset, whereas readStringFromFile
        // decodes UTF-8.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(text);
        }
    }

    public static boolean deleteFile(String path) {
        // Returns false for a missing file or a folder that still has entries.
        return new File(path).delete();
    }

    /** Deletes the folder with everything below it. */
    public static void deleteDir(File dir) {
        // Entries go first because File.delete cannot remove a folder that is not empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }
}
