package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Tells the media store about a new picture or video, so that the gallery and the pickers find it.
 */
public class MediaScanner {

    public static void scanUri(Context context, Uri uri) {
        if (context != null && uri != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    public static void scanFile(Context context, Uri uri) {
        scanUri(context, uri);
    }

    public static void scanFile(Context context, String path) {
        if (path != null) {
            scanUri(context, Uri.fromFile(new File(path)));
        }
    }
}
