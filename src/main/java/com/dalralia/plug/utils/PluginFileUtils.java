package com.dalralia.plug.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.zip.PluginPaths;

/**
 * What has been downloaded for each plug-in: the version waiting to be installed, whether it came
 * as a diff, and whether a download is running. Kept in the SDK's preferences.
 */
public class PluginFileUtils {
    private static final String NAME = "ireader_plugin_download";
    private static final String KEY_UPDATING = "updating";

    private static SharedPreferences prefs() {
        return PluginPaths.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** A downloaded version of pluginName is ready to install. */
    public static void markPluginUpdate(String pluginName, int version, boolean isDiff) {
        prefs().edit().putInt(pluginName + "_version", version).putBoolean(pluginName + "_diff", isDiff)
                .putBoolean(KEY_UPDATING, false).apply();
    }

    /** The download has ended; nothing is being fetched now. */
    public static void clearDownloadFlag() {
        prefs().edit().putBoolean(KEY_UPDATING, false).apply();
    }

    public static boolean isUpdating() {
        return prefs().getBoolean(KEY_UPDATING, false);
    }

    public static boolean isDiffDownload(String pluginName) {
        return prefs().getBoolean(pluginName + "_diff", false);
    }

    /** 0 when nothing is downloaded. */
    public static int getDownloadVersion(String pluginName) {
        return prefs().getInt(pluginName + "_version", 0);
    }
}
