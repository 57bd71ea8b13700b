package cn.com.quarelor.ldbook.util;

import java.util.UUID;

/**
 * Ids for messages and files made here: time-based (version 1) UUIDs, unique on this device even
 * within one clock tick.
 */
public class TimeBasedUUIDGenerator {
    /** 100-ns intervals between 1582-10-15 (the UUID epoch) and 1970-01-01. */
    private static final long UUID_EPOCH_OFFSET = 0x01B21DD213814000L;
    private static final long NODE = (new java.security.SecureRandom().nextLong() & 0xFFFFFFFFFFFFL) | 0x010000000000L;
    private static long lastTime;

    public static synchronized String generateId() {
        long time = System.currentTimeMillis() * 10000 + UUID_EPOCH_OFFSET;
        if (time <= lastTime) {
            time = lastTime + 1;
        }
        lastTime = time;
        long msb = (time << 32) | ((time >>> 16) & 0xFFFF0000L) | 0x1000 | ((time >>> 48) & 0x0FFF);
        long lsb = 0x8000000000000000L | ((long) (Math.random() * 0x3FFF) << 48) | NODE;
        return new UUID(msb, lsb).toString();
    }
}
