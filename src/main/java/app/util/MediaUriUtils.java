package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.daltefen.solbevia.util.ImageSaveUtils;

/**
 * The file path of a picked picture or video: a file Uri's own path, the media store's path of a
 * content Uri, or else a copy in the cache directory. Null when the Uri cannot be read.
 */
public class MediaUriUtils {

    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // not a media store Uri: copied below
        }
        try {
            return ImageSaveUtils.uriToFile(context, uri).getPath();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPath(Context context, Uri uri) {
        return getRealPath(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getRealPath(context, uri);
    }
}
