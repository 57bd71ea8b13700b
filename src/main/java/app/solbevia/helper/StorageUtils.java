/*
 * Picks where pictures are saved: a relative Pictures path on API 29 and later, and an absolute
 * external-storage path below that.
 */
package app.solbevia.helper;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static String getSaveDirectory() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 29) {
            return Environment.DIRECTORY_PICTURES + File.separator + "exampleapp";
        } else {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + "exampleapp";
        }
    }
}
