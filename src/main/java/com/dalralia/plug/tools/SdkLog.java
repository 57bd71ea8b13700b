/*
 * Same gated logging pattern as LOG under its own tag: errors print only when LOG.DEBUG is set,
 * and info output is discarded.
 */
package com.dalralia.plug.tools;

import android.util.Log;

public class SdkLog
{
    private static final String TAG = "iReaderPro-SDK";

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        // Shares LOG's flag, so one switch controls both loggers.
        if (LOG.DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    // Info output is disabled.
    public static void info(String tag, String msg) {
    }

}
