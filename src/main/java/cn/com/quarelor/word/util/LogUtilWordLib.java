package cn.com.quarelor.word.util;

import android.util.Log;

/** The word library's log: debug and error lines under a tag. */
public class LogUtilWordLib {
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (msg != null) {
            Log.e(tag, msg);
        }
    }
}
