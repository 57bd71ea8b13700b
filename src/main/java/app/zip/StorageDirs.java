package app.zip;

import java.io.File;

/** The root of the plug-ins' files: the app's external files folder (its files folder without one). */
public class StorageDirs {

    public static String getRootDir() {
        File dir = PluginPaths.appContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = PluginPaths.appContext.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
