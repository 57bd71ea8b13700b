/*
 * Computes MD5 digests of strings or of file contents, and both paths share one routine that
 * renders the digest as lowercase hex.
 */
package cn.com.quarelor.ldbook.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 摘要，32 位小写十六进制
 */
public class Md5 {

    public static String encode(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure here, including a null text, is rethrown unchecked; getMD5 returns null
            // instead.
            throw new IllegalStateException(e);
        }
    }

    /** 文件内容的摘要，读不到时为 null */
    public static String getMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x treats a negative byte as unsigned and pads to two digits, so -1 gives "ff" and
            // 10 gives "0a". The 16-byte digest therefore always yields 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
