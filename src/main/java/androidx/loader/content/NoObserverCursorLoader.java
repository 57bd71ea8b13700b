package androidx.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.ContentResolverCompat;

/**
 * A CursorLoader that registers no ContentObserver on its cursor: the media pickers load the
 * gallery once and are not reloaded while the user picks.
 */
public class NoObserverCursorLoader extends CursorLoader {

    public NoObserverCursorLoader(Context context, Uri uri, String[] projection, String selection,
                                  String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = ContentResolverCompat.query(getContext().getContentResolver(), getUri(), getProjection(),
                getSelection(), getSelectionArgs(), getSortOrder(), null);
        if (cursor != null) {
            // fills the cursor window here, off the main thread
            cursor.getCount();
        }
        return cursor;
    }
}
