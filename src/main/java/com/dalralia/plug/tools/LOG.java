/*
 * Logging wrapper in which error output depends on the DEBUG flag and debug output is discarded.
 */
package com.dalralia.plug.tools;

import android.util.Log;

public class LOG
{
    public static final String TAG = "iReaderPro-plugin";
    /**
     * False until some code sets it, so e() prints nothing by default.
     */
    public static boolean DEBUG;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    // Debug output is disabled.
    public static void d(String tag, String msg) {
    }

}
