// Stand-in for blankj utilcode's LogUtils: writes to android.util.Log; with two or more
// arguments the first is the tag.
package com.blankj.utilcode.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    public static void json(String tag, String json) {
        String text = json;
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (Exception ignored) {
            // not JSON: logged as it is
        }
        Log.d(tag, String.valueOf(text));
    }

    private static void log(int priority, Object... contents) {
        String tag = TAG;
        int from = 0;
        if (contents != null && contents.length > 1 && contents[0] instanceof String) {
            tag = (String) contents[0];
            from = 1;
        }
        StringBuilder msg = new StringBuilder();
        if (contents != null) {
            for (int i = from; i < contents.length; i++) {
                Object c = contents[i];
                msg.append(i > from ? " " : "").append(c instanceof Throwable ? Log.getStackTraceString((Throwable) c) : c);
            }
        }
        Log.println(priority, tag, msg.length() == 0 ? "log nothing" : msg.toString());
    }
}
