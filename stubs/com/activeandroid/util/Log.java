// Stand-in for ActiveAndroid's Log (library not served): android.util.Log under the tag "ActiveAndroid"
// when called without a tag.
package com.activeandroid.util;

public final class Log {

    private static final String TAG = "ActiveAndroid";

    private Log() {
    }

    public static int e(String msg, Throwable tr) {
        return android.util.Log.e(TAG, msg, tr);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(tag, msg, tr);
    }
}
