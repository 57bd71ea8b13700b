/*
 * A single shared instance reads and writes strings in one private preferences file, fetched on
 * each call through the Context passed in.
 */
package com.dalralia.plug.tools;

import android.content.Context;

/** The SDK's own preferences file, shared with the plug-in. */
public class SharedPrefHelper {
    private static final String NAME = "ireader_plugin_sdk";
    private static final SharedPrefHelper INSTANCE = new SharedPrefHelper();

    public static SharedPrefHelper getInstance() {
        return INSTANCE;
    }

    public void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, while the new value is visible to getString at
        // once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
