package app.zip;

import android.app.Application;
import android.content.Context;

/**
 * Starts the reader plug-in inside its own process: the host's attachBaseContext gives the
 * contexts, onCreate loads the installed plug-in's classes.
 */
public class PluginApplicationLoader {
    private static Context sHostContext;

    public static void attachBaseContext(Context hostContext, Context baseContext) {
        sHostContext = hostContext != null ? hostContext : baseContext;
    }

    public static void onCreate(Application application) {
        MediaTask plugin = PluginFactory.createPlugin("plugin_ireader");
        if (plugin != null && plugin.isInstalled(0.0, false)) {
            plugin.start(sHostContext != null ? sHostContext : application);
        }
    }
}
