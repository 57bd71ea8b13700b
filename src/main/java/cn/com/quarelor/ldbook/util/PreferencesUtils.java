package cn.com.quarelor.ldbook.util;

import android.content.Context;

/**
 * Switches kept in the login preferences, beside the values LoginActivity writes there
 * (login_action_self), so that a logout that clears them also resets the "Login" flag.
 */
public class PreferencesUtils {
    private static final String NAME = "LOGIN_PREFERENCE";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
