// Stand-in for blankj utilcode's ImageUtils (image type from the file header), with the fork's getMimeType.
package com.blankj.utilcode.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** "jpg", "png", "gif", "bmp" or "webp" from the header; otherwise the file's extension. */
    public static String getImageType(String filePath) {
        byte[] b = new byte[12];
        int n = 0;
        try (InputStream is = new FileInputStream(filePath)) {
            n = is.read(b);
        } catch (IOException ignored) {
            // fall back to the extension
        }
        if (n >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) {
            return "jpg";
        }
        if (n >= 4 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (n >= 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "gif";
        }
        if (n >= 2 && b[0] == 'B' && b[1] == 'M') {
            return "bmp";
        }
        if (n >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "webp";
        }
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        return dot < 0 || dot < filePath.lastIndexOf('/') ? "" : filePath.substring(dot + 1).toLowerCase();
    }

    public static String getMimeType(String filePath) {
        String type = getImageType(filePath);
        return "jpg".equals(type) ? "image/jpeg" : "image/" + (type.isEmpty() ? "*" : type);
    }
}
