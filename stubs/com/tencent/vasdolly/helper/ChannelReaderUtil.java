// Stand-in for VasDolly's ChannelReaderUtil (library not served): reads the channel that VasDolly
// writes into the APK Signing Block of the installed APK (ID 0x881155ff, UTF-8 text); null when
// the APK carries none.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ChannelReaderUtil {

    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private ChannelReaderUtil() {
    }

    /**
     * Only the APK Signing Block is read here, so an APK whose channel VasDolly wrote in the ZIP
     * comment for v1 signing gives null in this stub, unlike VasDolly's ChannelReaderUtil, which
     * falls back to that comment.
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long length = apk.length();
            // End of central directory: the last record with signature 0x06054b50.
            for (int commentLength = 0; commentLength <= 0xFFFF && commentLength + 22 <= length; commentLength++) {
                long eocd = length - 22 - commentLength;
                if (readInt(apk, eocd) != 0x06054b50) {
                    continue;
                }
                long centralDir = readInt(apk, eocd + 16) & 0xFFFFFFFFL;
                if (readLong(apk, centralDir - 16) != APK_SIG_BLOCK_MAGIC_LO || readLong(apk, centralDir - 8) != APK_SIG_BLOCK_MAGIC_HI) {
                    return null;
                }
                long blockSize = readLong(apk, centralDir - 24);
                long pairs = centralDir - blockSize;
                long end = centralDir - 24;
                while (pairs + 12 <= end) {
                    long pairLength = readLong(apk, pairs);
                    int id = readInt(apk, pairs + 8);
                    if (id == CHANNEL_BLOCK_ID) {
                        byte[] value = new byte[(int) (pairLength - 4)];
                        apk.seek(pairs + 12);
                        apk.readFully(value);
                        return new String(value, StandardCharsets.UTF_8);
                    }
                    pairs += 8 + pairLength;
                }
                return null;
            }
        } catch (Exception ignored) {
            // no readable APK
        }
        return null;
    }

    private static int readInt(RandomAccessFile f, long pos) throws java.io.IOException {
        byte[] b = new byte[4];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static long readLong(RandomAccessFile f, long pos) throws java.io.IOException {
        byte[] b = new byte[8];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }
}
