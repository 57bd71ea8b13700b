/*
 * Logging wrapper that writes error logs through android.util.Log only while sDebuggable is true;
 * debug, verbose, warn and info calls do nothing. The flag is private and has no setter here, so
 * it holds its default false.
 */
package com.selmero.reader.sdk;

import android.util.Log;

public class LOG {
    private static boolean sDebuggable;

    public static final String TAG = "plugin_sdk";

    public static void e(String tag, String log) {
        // A null message is skipped even when debugging is on.
        if (sDebuggable && log != null) {
            Log.e(tag, log);
        }
    }

    public static void d(String tag, String log) {
    }

    public static void v(String tag, String log) {
    }

    public static void w(String tag, String log) {
    }

    public static void i(String tag, String log) {
    }

    public static void e(String tag, String log, Throwable tr) {
        if (sDebuggable && log != null) {
            Log.e(tag, log, tr);
        }
    }

    /**
     * Logs under the fixed TAG with a fixed message.
     */
    public static void e(Throwable tr) {
        if (sDebuggable && tr != null) {
            Log.e(TAG, "error is ", tr);
        }
    }
}
