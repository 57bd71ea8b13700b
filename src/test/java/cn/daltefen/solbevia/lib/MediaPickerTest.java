/*
 * Exercises the image and video pickers against a fake media store and Robolectric's shadow
 * permissions. A content provider registered under the media authority serves one prepared cursor
 * per table URI. stored() fills each cursor with a single real file, so the pickers list those
 * files, and the tests then tick or confirm items and read the result intent. Another test feeds
 * 301 rows straight to MediaDataSource to check the folder lists it hands over while loading. The
 * permission tests click the empty-state view, answer the system request through
 * answerPermissions, and check the banner, the settings prompt and the logged request.
 */
package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionLogHelper;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.database.app.AppDatabase;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageItem;
import cn.daltefen.solbevia.lib.mediapicker.data.MediaDataSource;
import cn.daltefen.solbevia.lib.mediapicker.bean.VideoItem;
import cn.daltefen.solbevia.lib.mediapicker.ui.ImagePickerActivity;
import cn.daltefen.solbevia.lib.mediapicker.ui.VideoPickerActivity;
import cn.daltefen.solbevia.ui.base.Screens;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The media pickers and the permission prompts they raise. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    /**
     * The Robolectric application, used for file storage, permission grants and started-activity
     * records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's media store, as far as the pickers read it: one file per table (video thumbnails: none). */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so entries persist across test methods in the same process; each entry is served
         * once and then removed by query.
         */
        static final Map<Uri, MatrixCursor> TABLES = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Removing the cursor means a table answers its prepared rows only to the first query;
            // any later or unprepared query gets an empty cursor with the requested columns.
            return TABLES.containsKey(uri) ? TABLES.remove(uri) : new MatrixCursor(projection);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stores a 64-byte 640x480 file that the media store lists in the table; returns its path. */
    private String stored(Uri table, String name, String mimeType, String extra, long value) throws Exception {
        // Writes 64 zero bytes so the file exists and matches the _size column of its row.
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), new byte[64]);
        // The last column is named by the caller (orientation for pictures, duration for videos)
        // and holds value; _id is 7 and date_added 1 for every stored row.
        MatrixCursor row = new MatrixCursor(new String[] {"_id", "_display_name", "_data", "_size", "width", "height",
                "mime_type", "date_added", extra});
        row.addRow(new Object[] {7L, name, file.getPath(), 64L, 640, 480, mimeType, 1L, value});
        // Replaces any cursor already prepared for the table, so each table lists only the latest
        // stored file.
        MediaStoreProvider.TABLES.put(table, row);
        return file.getPath();
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        // The condition is checked before any idling, so an already-true condition returns at
        // once; otherwise the main looper advances 100 ms per pass until it holds or 30 s of real
        // time have passed.
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(what, System.currentTimeMillis() < end);
        }
    }

    /** The system's permission screen answers the request the activity made. */
    private void answerPermissions(Activity activity, boolean granted) {
        // Idles first so the activity's permission request has been started and recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Throws a NullPointerException if no activity was started for result.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED; every requested
        // permission gets the same answer.
        Arrays.fill(results, granted ? 0 : -1);
        if (granted) {
            // Granting in the shadow application as well keeps later checkSelfPermission calls
            // consistent with the answer delivered.
            shadowOf(app).grantPermissions(names);
        }
        // Returns the result with the same extras the system's permission screen sends, then idles
        // so the activity's result callback runs.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Storage is granted up front so the pickers load media without a prompt; the provider
        // takes the media authority, where MediaStore content URIs resolve.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
    }

    /**
     * The qualifiers fix a 360x720 dp xhdpi screen so the grid lays out and creates view holders.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void picturesAndVideosPickedFromMediaStoreGoBackToTheCaller() throws Exception {
        String picture = stored(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.png", "image/png", "orientation", 0L);
        String video = stored(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "river.mp4", "video/mp4", "duration", 5000L);

        // images: the grid lists the picture after the camera cell; tick it and confirm
        Activity images = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        RecyclerView grid = images.findViewById(R.id.fip_recycler);
        // View holders exist only for laid-out rows, so this waits until loading has filled the
        // grid.
        waitUntil("no pictures listed", () -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iip_selected_layout).performClick();
        Screens.tap(images.findViewById(R.id.fip_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(images).getResultCode());
        ArrayList<ImageItem> pictures = shadowOf(images).getResultIntent().getParcelableArrayListExtra("KEY_IMAGE_PICKER_DATA");
        assertEquals(picture, pictures.get(0).path);

        // videos: the newest is selected at once (the preview plays it); confirm it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<VideoPickerActivity> videoPicker = Robolectric.buildActivity(VideoPickerActivity.class).setup();
        Activity videos = videoPicker.get();
        RecyclerView videoGrid = videos.findViewById(R.id.fip_recycler);
        // The wait expects two adapter items for the one stored video row.
        waitUntil("no videos listed", () -> videoGrid.getAdapter().getItemCount() == 2);
        Screens.tap(videos.findViewById(R.id.fip_ok));
        VideoItem picked = shadowOf(videos).getResultIntent().getParcelableExtra("KEY_VIDEO_PICKER_DATA");
        assertEquals(video, picked.getPath());
        // 5000 matches both the duration column of the stored row and the shadow player's media
        // info.
        assertEquals(5000L, picked.getDuration());
        videoPicker.pause().stop().destroy();
    }

    @Test
    public void videoOfAConfiguredFormatIsAccepted() throws Exception {
        String video = stored(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "river.mp4", "video/mp4", "duration", 5000L);
        // The welcome config lists mp4 and mov as video types; the stored file is a 64-byte mp4.
        BaseSpApp.setWelcomeInfo(new Gson().fromJson("{\"reqAddressInfo\":{},\"config\":{\"videoSize\":\"1024\",\"videoTypes\":[\"mp4\",\"mov\"]}}", WelcomeInfo.class));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<VideoPickerActivity> videoPicker = Robolectric.buildActivity(VideoPickerActivity.class).setup();
        RecyclerView videoGrid = videoPicker.get().findViewById(R.id.fip_recycler);
        waitUntil("no videos listed", () -> videoGrid.getAdapter().getItemCount() == 2);
        Screens.tap(videoPicker.get().findViewById(R.id.fip_ok));
        VideoItem picked = shadowOf(videoPicker.get()).getResultIntent().getParcelableExtra("KEY_VIDEO_PICKER_DATA");
        assertEquals(video, picked.getPath());
        videoPicker.pause().stop().destroy();
    }

    @Test
    public void foldersHandedOverWhileLoadingStayAsTheyWereHandedOver() throws Exception {
        // 301 pictures in one folder: the folders after 300 rows go to the screen, then all of them
        MatrixCursor rows = new MatrixCursor(new String[] {"_id", "_display_name", "_data", "_size", "width", "height",
                "mime_type", "date_added", "orientation"});
        // Each of the 301 rows points at a real 64-byte file in the same app directory.
        for (int i = 0; i < 301; i++) {
            File file = new File(app.getExternalFilesDir(null), "p" + i + ".png");
            Files.write(file.toPath(), new byte[64]);
            rows.addRow(new Object[] {(long) i, file.getName(), file.getPath(), 64L, 640, 480, "image/png", 1L, 0L});
        }
        MediaStoreProvider.TABLES.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows);
        List<ArrayList<ImageFolder>> loads = new ArrayList<>();
        // loadImages calls back with a folder list at each hand-over; loads keeps every list as
        // received, so any later change to a handed-over list would show here.
        new MediaDataSource(Robolectric.setupActivity(FragmentActivity.class)).loadImages(loads::add);
        waitUntil("not all pictures loaded", () -> loads.size() == 2);
        // the rows read after the first hand-over went into new lists, not the ones the screen holds
        assertEquals(300, loads.get(0).get(0).getImages().size());
        assertEquals(300, loads.get(0).get(1).getImages().size());
        assertEquals(301, loads.get(1).get(0).getImages().size());
        assertEquals(301, loads.get(1).get(1).getImages().size());
    }

    @Test
    public void takingAPictureWaitsForTheCameraPermission() {
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        picker.findViewById(R.id.fip_image_empty).performClick();
        answerPermissions(picker, false);
        // only the permission request was started, no camera
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(picker).getNextStartedActivity().getAction());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void permissionPromptsExplainThenSendToSettingsAndAreLogged() throws Exception {
        // Room refuses clearAllTables on the main thread, so it runs on a worker thread that is
        // joined before the screen starts, leaving no earlier permission log.
        Thread clear = new Thread(() -> AppDatabase.Companion.getDatabase(app).clearAllTables());
        clear.start();
        clear.join();
        Activity picker = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();

        // no videos: "take one" asks for the camera; never asked before, a banner explains it meanwhile
        picker.findViewById(R.id.fip_image_empty).performClick();
        // The banner's title is checked while the request is still unanswered.
        assertEquals("相机权限使用说明", ((TextView) picker.findViewById(R.id.permission_title)).getText().toString());
        // refused for good: the banner goes, the prompt leads to the app's settings, and the request is logged
        answerPermissions(picker, false);
        waitUntil("banner still shown", () -> picker.findViewById(R.id.parent_permission) == null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The log is written asynchronously, so the looper is advanced until it appears.
        waitUntil("request not logged", () -> PermissionLogHelper.INSTANCE.hasPermissionLogs(Manifest.permission.CAMERA));

        // asked again: the logged request shows no banner, only the system's answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        picker.findViewById(R.id.fip_image_empty).performClick();
        assertNull(picker.findViewById(R.id.parent_permission));
    }
}
