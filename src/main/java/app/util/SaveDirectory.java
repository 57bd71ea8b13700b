/*
 * Returns where saved files go: from Android 10 a relative "Pictures/solbevia" path, and before
 * that an absolute path in the root of external storage.
 */
package app.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class SaveDirectory {

    public static String getSavePath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Environment.DIRECTORY_PICTURES + File.separator + "solbevia";
        } else {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + "solbevia";
        }
    }

}
