package cn.com.quarelor.ldbook.util;

import android.os.Environment;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Files of the office module, under "quarelorIM" on external storage (the app's files folder when
 * that is not mounted): downloads, videos, pictures, avatars, notes.
 */
public class FileUtil {

    public static boolean checkExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getBasePath() {
        File file = checkExternalStorageAvailable()
                ? new File(Environment.getExternalStorageDirectory(), "quarelorIM")
                : new File(MyApp.getContext().getFilesDir(), "quarelorIM");
        file.mkdirs();
        return file;
    }

    /** The folder received files are kept in. */
    public static String getFilesPath() {
        return dir("files").getAbsolutePath();
    }

    public static File getDownloadPath() {
        return dir("download");
    }

    public static File getVideoPath() {
        return dir("video");
    }

    /** The sensitive-word list, "word replacement" a line. */
    public static File keywordPath() {
        return new File(getBasePath(), "keyword.txt");
    }

    /** A new path for a picture being taken or cut. */
    public static String tempPicPath() {
        return new File(dir("temp"), "pic" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** Where a picture saved as a sticker is kept; the same source always gives the same path. */
    public static String favIamgePath(String source) {
        return new File(dir("emoji"), Md5.encode(source) + "." + getFileType(source)).getAbsolutePath();
    }

    /** The file a cut avatar of the user is written to. */
    public static String createMyAvatar(String userId) {
        return new File(dir("avatar"), userId + ".jpg").getAbsolutePath();
    }

    public static File createNoteFile(String name) {
        return new File(dir("note"), name);
    }

    /** A new, empty file of that name in the folder. */
    public static File createFile(String name, String folder) {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return file;
    }

    private static File dir(String name) {
        File file = new File(getBasePath(), name);
        file.mkdirs();
        return file;
    }

    /** The extension in lower case, without the dot; "" when there is none. */
    public static String getFileType(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The icon of a file by its extension. */
    public static int getFileDrawable(String name) {
        switch (getFileType(name)) {
            case "doc": case "docx": case "wps": return R.drawable.file_icon_doc;
            case "xls": case "xlsx": case "et": return R.drawable.file_icon_xls;
            case "ppt": case "pptx": case "dps": return R.drawable.file_icon_ppt;
            case "pdf": return R.drawable.file_icon_pdf;
            case "txt": case "log": return R.drawable.file_icon_txt;
            case "zip": case "rar": case "7z": return R.drawable.file_icon_zip;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": return R.drawable.file_icon_img;
            case "mp3": case "amr": case "wav": case "aac": return R.drawable.file_icon_audio;
            case "mp4": case "3gp": case "avi": case "mov": return R.drawable.file_icon_video;
            default: return R.drawable.file_icon_other;
        }
    }

    /** A size for people: "512B", "1.50KB", "2.00MB", "1.25GB". */
    public static String getFileLengthString(long length) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (length < 1024) {
            return length + "B";
        } else if (length < 1024 * 1024) {
            return df.format(length / 1024.0) + "KB";
        } else if (length < 1024L * 1024 * 1024) {
            return df.format(length / (1024.0 * 1024)) + "MB";
        }
        return df.format(length / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = is.read(buffer)) != -1; ) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Copies the file into the folder of that name under the base path, as fileName. */
    public static File copyFile(String source, String folder, String fileName) {
        File to = new File(dir(folder), fileName);
        return toCopyFile(source, to.getAbsolutePath()) ? to : null;
    }

    public static boolean toCopyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            CopyStream(in, out);
            return true;
        } catch (IOException | java.io.UncheckedIOException e) {
            return false;
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void writeStringToFile(String path, String content) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String readStringFromFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                CopyStream(in, out);
            } catch (java.io.UncheckedIOException e) {
                throw e.getCause();
            }
            return out.toString("UTF-8");
        }
    }
}
