/*
 * Computes MD5 digests of files and converts between byte arrays and lowercase hex strings.
 * BasePlugin uses these helpers to compare an installed file's digest with the digest from its
 * config.
 */
package app.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * Reads the whole file in 1 KB chunks. Returns null when the file cannot be opened or read.
     */
    public static byte[] computeMd5(File target) {
        MessageDigest md = null;
        FileInputStream in = null;
        byte[] res = null;

        try {
            // Algorithm names in MessageDigest lookups are case-insensitive, so "md5" selects
            // standard MD5.
            md = MessageDigest.getInstance("md5");
            in = new FileInputStream(target);

            byte[] buffer = new byte[1024];
            int len = 0;

            while ((len = in.read(buffer)) > -1) {
                md.update(buffer, 0, len);
            }

            res = md.digest();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            res = null;
        } catch (IOException ex) {
            ex.printStackTrace();
            res = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }

        return res;
    }

    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Each byte becomes two lowercase hex digits, so byte -1 gives "ff" and byte 10 gives
            // "0a".
            sb.append(String.format("%02x", b[i]));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String str) {
        StringBuffer hexStrTmp = new StringBuffer(str);
        byte[] hexStrTmpByte = new byte[hexStrTmp.length() / 2];
        int byteCount = 0;

        for (int i = 0; i < hexStrTmp.length(); i += 2) {
            // Each pair of characters is parsed as base 16, and byteValue keeps the low 8 bits. So
            // "0aff" gives {0x0a, (byte) 0xff}.
            BigInteger bi = new BigInteger(hexStrTmp.substring(i, i + 2), 16);
            byte b = bi.byteValue();
            hexStrTmpByte[byteCount++] = b;
        }

        return hexStrTmpByte;
    }
}
