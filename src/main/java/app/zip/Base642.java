/*
 * Converts between byte arrays and standard Base64 text using "+", "/" and "=" padding, with two
 * lookup tables filled once in the static block. encode reads the input in 3-byte groups and
 * writes 4 characters for each, then pads a trailing 1- or 2-byte remainder. decode removes
 * spaces, tabs and line breaks, requires a length that is a multiple of 4, and returns null for
 * malformed input.
 */
package app.zip;

/** Base64 编码与解码。 */
public class Base642 {
    /**
     * Maps a 6-bit value from 0 to 63 to its character.
     */
    private static final char[] encodeTable;
    /**
     * Indexed by character code below 128. An entry of -1 marks a non-data character, '='
     * included.
     */
    private static final byte[] decodeTable;

    static {
        decodeTable = new byte[128];
        for (int i = 0; i < 128; i++) {
            // Prefilled with -1 so that any character not set below fails isData.
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        encodeTable = new char[64];
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static String encode(byte[] data) {
        // A null input gives null, and an empty array gives an empty string.
        if (data == null) {
            return null;
        }
        int bitLength = data.length * 8;
        if (bitLength == 0) {
            return "";
        }
        // modulus is the bit count of the tail, which is 0, 8 or 16. The output rounds up to whole
        // 4-character groups, so 4 bytes (one triplet plus 8 bits) give 8 characters.
        int modulus = bitLength % 24;
        int tripletCount = bitLength / 24;
        char[] charArray = new char[(modulus != 0 ? tripletCount + 1 : tripletCount) * 4];
        int offset = 0;
        int charIndex = 0;
        for (int i = 0; i < tripletCount; i++) {
            byte ibit1 = data[offset++];
            byte ibit2 = data[offset++];
            byte ibit3 = data[offset++];
            // cbit keeps the low 4 bits of the second byte and dbit the low 2 bits of the first.
            // These become the high bits of the third and second characters.
            byte cbit = (byte) (ibit2 & 15);
            byte dbit = (byte) (ibit1 & 3);
            // 右移后清除负数符号扩展产生的高位
            byte obit1 = (byte) ((ibit1 & Byte.MIN_VALUE) != 0 ? (ibit1 >> 2) ^ 192 : ibit1 >> 2);
            byte obit2 = (byte) ((ibit2 & Byte.MIN_VALUE) != 0 ? (ibit2 >> 4) ^ 240 : ibit2 >> 4);
            byte obit3 = (byte) ((ibit3 & Byte.MIN_VALUE) != 0 ? (ibit3 >> 6) ^ 252 : ibit3 >> 6);
            charArray[charIndex++] = encodeTable[obit1];
            charArray[charIndex++] = encodeTable[dbit << 4 | obit2];
            charArray[charIndex++] = encodeTable[cbit << 2 | obit3];
            // The low 6 bits of the third byte need no shift, so masking is enough.
            charArray[charIndex++] = encodeTable[ibit3 & 63];
        }
        // With one leftover byte, 'M' (77) gives 77>>2=19, which is 'T', and (77&3)<<4=16, which
        // is 'Q', so the output is "TQ==".
        if (modulus == 8) {
            byte ibit = data[offset];
            byte cbit2 = (byte) (ibit & 3);
            byte obit3 = (byte) ((ibit & Byte.MIN_VALUE) != 0 ? (ibit >> 2) ^ 192 : ibit >> 2);
            charArray[charIndex++] = encodeTable[obit3];
            charArray[charIndex++] = encodeTable[cbit2 << 4];
            charArray[charIndex] = '=';
            charArray[charIndex + 1] = '=';
        } else if (modulus == 16) {
            byte ibit1 = data[offset];
            byte ibit2 = data[offset + 1];
            byte cbit3 = (byte) (ibit2 & 15);
            byte dbit = (byte) (ibit1 & 3);
            byte obit4 = (byte) ((ibit1 & Byte.MIN_VALUE) != 0 ? (ibit1 >> 2) ^ 192 : ibit1 >> 2);
            byte obit5 = (byte) ((ibit2 & Byte.MIN_VALUE) != 0 ? (ibit2 >> 4) ^ 240 : ibit2 >> 4);
            charArray[charIndex++] = encodeTable[obit4];
            charArray[charIndex++] = encodeTable[obit5 | dbit << 4];
            charArray[charIndex] = encodeTable[cbit3 << 2];
            charArray[charIndex + 1] = '=';
        }
        return new String(charArray);
    }

    public static byte[] decode(String base64String) {
        if (base64String == null) {
            return null;
        }
        char[] data = base64String.toCharArray();
        // Whitespace is compacted in place inside the char copy, and afterwards only the first len
        // characters count.
        int len = stripWhiteSpace(data);
        if (len % 4 == 0) {
            int quadCount = len / 4;
            if (quadCount == 0) {
                // Empty or all-whitespace input decodes to an empty array.
                return new byte[0];
            }
            byte[] decodedData = null;
            int offset = 0;
            byte[] buffer = new byte[quadCount * 3];
            int dataIndex = 0;
            int i = 0;
            // Every group except the last must be pure data, so a '=' there returns null.
            for (; i < quadCount - 1; i++) {
                char ibit1 = data[dataIndex++];
                if (!isData(ibit1)) {
                    return null;
                }
                char ibit2 = data[dataIndex++];
                if (!isData(ibit2)) {
                    return null;
                }
                char ibit3 = data[dataIndex++];
                if (!isData(ibit3)) {
                    return null;
                }
                char ibit4 = data[dataIndex++];
                if (!isData(ibit4)) {
                    return null;
                }
                byte obit1 = decodeTable[ibit1];
                byte obit2 = decodeTable[ibit2];
                byte obit3 = decodeTable[ibit3];
                byte obit4 = decodeTable[ibit4];
                buffer[offset++] = (byte) ((obit1 << 2) | (obit2 >> 4));
                buffer[offset++] = (byte) (((obit2 & 15) << 4) | ((obit3 >> 2) & 15));
                buffer[offset++] = (byte) ((obit3 << 6) | obit4);
            }
            // The first two characters of the last group must be data; only the last two may be
            // padding.
            char ibit12 = data[dataIndex];
            if (!isData(ibit12)) {
                return null;
            }
            char ibit22 = data[dataIndex + 1];
            if (!isData(ibit22)) {
                return null;
            }
            char ibit32 = data[dataIndex + 2];
            char ibit42 = data[dataIndex + 3];
            if (!isData(ibit32) || !isData(ibit42)) {
                if (isPad(ibit32) && isPad(ibit42)) {
                    byte b1 = decodeTable[ibit12];
                    byte b2 = decodeTable[ibit22];
                    // In the "xx==" form only one byte is encoded, so the second character's low 4
                    // bits must be zero or the input is rejected.
                    if ((b2 & 15) != 0) {
                        return null;
                    }
                    byte[] tmp = new byte[(i * 3) + 1];
                    System.arraycopy(buffer, 0, tmp, 0, i * 3);
                    tmp[offset] = (byte) ((b1 << 2) | (b2 >> 4));
                    return tmp;
                } else if (!isPad(ibit32) && isPad(ibit42)) {
                    byte b22 = decodeTable[ibit32];
                    if ((b22 & 3) != 0) {
                        return null;
                    }
                    decodedData = new byte[(i * 3) + 2];
                    System.arraycopy(buffer, 0, decodedData, 0, i * 3);
                    byte b3 = decodeTable[ibit12];
                    byte b4 = decodeTable[ibit22];
                    decodedData[offset] = (byte) ((b3 << 2) | (b4 >> 4));
                    decodedData[offset + 1] = (byte) (((b22 >> 2) & 15) | ((b4 & 15) << 4));
                }
            } else {
                byte obit12 = decodeTable[ibit12];
                byte obit22 = decodeTable[ibit22];
                byte obit32 = decodeTable[ibit32];
                byte obit42 = decodeTable[ibit42];
                int offset3 = offset + 1;
                buffer[offset] = (byte) ((obit12 << 2) | (obit22 >> 4));
                buffer[offset3] = (byte) (((obit22 & 15) << 4) | ((obit32 >> 2) & 15));
                // Without padding, the whole buffer of quadCount*3 bytes is returned.
                buffer[offset3 + 1] = (byte) (obit42 | (obit32 << 6));
                return buffer;
            }
            // Holds the two-byte tail result, or null when padding and data mix in another pattern
            // such as "xx=x".
            return decodedData;
        }
        return null;
    }

    private static int stripWhiteSpace(char[] data) {
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(data[i])) {
                data[newSize] = data[i];
                newSize++;
            }
        }
        return newSize;
    }

    private static boolean isWhiteSpace(char octect) {
        return octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t';
    }

    private static boolean isPad(char octect) {
        return octect == '=';
    }

    private static boolean isData(char octect) {
        // The range check keeps characters at or above 128 from indexing past the table.
        return octect < 128 && decodeTable[octect] != -1;
    }
}
