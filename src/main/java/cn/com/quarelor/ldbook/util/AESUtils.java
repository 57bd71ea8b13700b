package cn.com.quarelor.ldbook.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES (ECB, PKCS5 padding) that the office web server applies to the directory data it
 * sends: the response text is the Base64 of the cipher bytes.
 */
public class AESUtils {
    private static final byte[] KEY = "officeDirectory1".getBytes(StandardCharsets.UTF_8);

    /** Base64 cipher text to plain text. */
    public static String aesDecode(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
