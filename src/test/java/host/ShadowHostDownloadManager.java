package host;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * DownloadManager on the Robolectric host: Robolectric's ShadowDownloadManager, whose query cursor lacks
 * isAfterLast (it throws); a device's cursor has it, as every AbstractCursor: past the last row, or no rows.
 * ApkDownloader walks the downloads with it before a new one. Named in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class ShadowHostDownloadManager extends ShadowDownloadManager {
    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public boolean isAfterLast() {
                return getCount() == 0 || getPosition() == getCount();
            }
        };
    }
}
