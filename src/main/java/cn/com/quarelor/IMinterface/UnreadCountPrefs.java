/*
 * Static helpers that read and write typed values in one private SharedPreferences file named by
 * OnUnreadMessage. The handle is cached on first use from whichever Context is passed, and later
 * calls reuse it regardless of their own Context. Some setters use apply, which writes
 * asynchronously, and others use commit, which writes synchronously; their boolean result is
 * ignored.
 */
package cn.com.quarelor.IMinterface;

import android.content.Context;
import android.content.SharedPreferences;

public class UnreadCountPrefs {
    private static SharedPreferences mPreferences;

    public static final String OnUnreadMessage = "UNREAD_COUNT";

    /**
     * 存储String型变量
     */
    public static void setString(Context c, String key, String content) {
        SharedPreferences sp = getSp(c);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, content);
        editor.apply();
    }

    public static void setInt(Context c, String key, int count) {
        SharedPreferences sp = getSp(c);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, count);
        editor.apply();
    }

    /**
     * Despite its name this overload stores a String, so reading the same key with getInt throws
     * ClassCastException.
     */
    public static void setInt(Context c, String key, String count) {
        SharedPreferences sp = getSp(c);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, count);
        editor.commit();
    }

    public static void setBoolean(Context c, String key, boolean content) {
        SharedPreferences sp = getSp(c);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, content);
        editor.commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean getBoolean(Context c, String key) {
        return getSp(c).getBoolean(key, false);
    }

    public static boolean getBoolean(Context c, String key, boolean defaultValue) {
        return getSp(c).getBoolean(key, defaultValue);
    }

    public static String getString(Context c, String key, String defaultValue) {
        return getSp(c).getString(key, defaultValue);
    }

    public static int getInt(Context c, String key, int defaultValue) {
        return getSp(c).getInt(key, defaultValue);
    }

    /**
     * Only the first call's Context is used to open the file.
     */
    private static SharedPreferences getSp(Context c) {
        if (mPreferences == null) {
            mPreferences = c.getSharedPreferences(OnUnreadMessage, Context.MODE_PRIVATE);
        }
        return mPreferences;
    }
}
