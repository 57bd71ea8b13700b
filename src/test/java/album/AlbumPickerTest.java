package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The image picker of the apply-to-enter and lecture forms, through Album 2.1.3's own screens
 * (the build rewrites that library to androidx, build/jetify.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {

    /** Asking for no picture only shows the advice. */
    @Test
    public void zeroPicturesShowsAdviceInstead() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumPicker.pickImages(activity, false, 3, 0, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(cn.daltefen.solbevia.R.string.select_picture_advise), ShadowToast.getTextOfLatestToast());
    }

    /** The user ticks two of the phone's three pictures in the album screen and taps done: the caller gets those two. */
    @Test
    public void picturesTickedInTheAlbumReachTheCaller() throws Exception {
        List<String> paths = picturesInMediaStore(3);
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        List<AlbumFile> picked = new ArrayList<>();
        AlbumPicker.pickImages(form, false, 4, 3, new AlbumPicker.PickCallback() {
            @Override
            public void onPicked(ArrayList<AlbumFile> albumFiles) {
                picked.addAll(albumFiles);
            }

            @Override
            public void onCancelled(String msg) {
            }
        });

        Intent opened = shadowOf(form).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, opened).setup().get();
        tickAndFinish(album, 0, 2);
        waitFor(() -> picked.size() == 2);

        List<String> pickedPaths = new ArrayList<>();
        for (AlbumFile file : picked) {
            pickedPaths.add(file.getPath());
            assertTrue(new File(file.getThumbPath()).isFile());
        }
        // the first and last of the grid, in whichever date order it lists them
        assertTrue(pickedPaths.toString(), pickedPaths.containsAll(Arrays.asList(paths.get(0), paths.get(2))));
        assertTrue(album.isFinishing());
    }

    /** The phone's media store with count pictures (files in the app's pictures folder); their paths. */
    public static List<String> picturesInMediaStore(int count) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(savePicture(app, i));
        }
        return paths;
    }

    /** In Album's screen, once it lists the pictures, the user ticks those at the given grid positions and taps done. */
    public static void tickAndFinish(Activity album, int... positions) throws InterruptedException {
        RecyclerView grid = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount() && grid.getChildCount() > 0);
        for (int position : positions) {
            grid.getChildAt(position).findViewById(com.yanzhenjie.album.R.id.check_box).performClick();
        }
        album.findViewById(com.yanzhenjie.album.R.id.album_menu_finish).performClick();
    }

    /** Picture number i: a solid PNG of its own colour, added to the media store at its own time. */
    private static String savePicture(Application app, int i) throws Exception {
        File file = new File(app.getExternalFilesDir("Pictures"), "picture" + i + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC + i * 0x40);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Pictures");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, 1700000000 + i);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** Runs the main looper until the condition holds (the album reads and builds thumbnails off the main thread). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The phone's media store: the images the test inserts, in SQLite. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images(_id integer primary key, _data text, bucket_display_name text,"
                    + " mime_type text, date_added integer, latitude real, longitude real, _size integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return uri.getPathSegments().contains("images") ? db.query("images", projection, selection, args, null, null, order) : null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
