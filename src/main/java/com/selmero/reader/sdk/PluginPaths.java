/*
 * Static holder of the Context and the plug-in's file path. init must run before getPluginPath,
 * which reads the stored context and rebuilds the same path on each call.
 */
package com.selmero.reader.sdk;

import android.content.Context;

import java.io.File;

/** Where the reader B plug-in lives: files/metareader/plugin.apk. */
public class PluginPaths {
    public static Context context;

    public static void init(Context context) {
        PluginPaths.context = context;
        new File(context.getFilesDir(), "metareader").mkdirs();
    }

    public static String getPluginPath() {
        return new File(new File(context.getFilesDir(), "metareader"), "plugin.apk").getAbsolutePath();
    }
}
