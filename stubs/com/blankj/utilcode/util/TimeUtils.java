// Stand-in for blankj utilcode's TimeUtils.getNowMills.
package com.blankj.utilcode.util;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
