/*
 * Drives the OA container's Cordova plugins directly under Robolectric. Each test builds an
 * activity, wraps it in CordovaInterfaceImpl, hands that to a plugin through privateInitialize and
 * then calls execute as a page's JS bridge would. Answer captures the PluginResult a plugin sends,
 * and call() also asserts that execute accepted the action. Answers that depend on the user, such
 * as a picked file or a dialog button, come later, once the test feeds onActivityResult or clicks
 * a view and idles the main looper.
 */
package org.apache.cordova.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;

import cn.com.quarelor.spbook.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The OA web container's Cordova plug-ins, answering a page's JS calls. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    /** What the page gets back from a call. */
    private static class Answer extends CallbackContext {
        /**
         * Null until the plugin answers; a call that is answered later keeps null until then, and
         * the last result sent replaces any earlier one.
         */
        PluginResult result;

        Answer() {
            // No web view is passed, and the override below keeps every result in this object
            // instead of sending it on.
            super("call-1", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    }

    private static Answer call(CordovaPlugin plugin, String action, JSONArray args) throws Exception {
        Answer answer = new Answer();
        // execute returns false for an action the plugin does not handle, so a misspelled action
        // fails here rather than showing up as a missing result.
        assertTrue(plugin.execute(action, args, answer));
        return answer;
    }

    /** A page saves its data for a URL offline and reads it back; an unknown URL has none. */
    @Test
    public void offlineDataIsSavedAndReadBackByUrl() throws Exception {
        // A device with its shared storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OffLineDataPlugin plugin = new OffLineDataPlugin();
        plugin.privateInitialize("OffLineData", new CordovaInterfaceImpl(activity), null, null);
        String url = "http://127.0.0.1/oa/form?id=7";

        Answer saved = call(plugin, "save", new JSONArray().put(url).put("{\"title\":\"请假\"}"));
        // Statuses are compared by ordinal because getStatus returns the enum's int value.
        assertEquals(PluginResult.Status.OK.ordinal(), saved.result.getStatus());

        Answer read = call(plugin, "read", new JSONArray().put(url));
        assertEquals(PluginResult.Status.OK.ordinal(), read.result.getStatus());
        assertEquals("{\"title\":\"请假\"}", read.result.getStrMessage());

        // A different URL on the same host has no saved data, so reading it gives ERROR rather
        // than an empty OK.
        Answer missing = call(plugin, "read", new JSONArray().put("http://127.0.0.1/oa/other"));
        assertEquals(PluginResult.Status.ERROR.ordinal(), missing.result.getStatus());
    }
    /** A page dials a number, opens a picture, and gets back the path of the recording the user picks. */
    @Test
    public void pageDialsViewsAndGetsThePickedRecording() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity);
        PhonePlugin phone = new PhonePlugin();
        phone.privateInitialize("Phone", cordova, null, null);
        call(phone, "phonecall", new JSONArray().put("13800000002"));
        // getNextStartedActivity takes started intents in order, so each check reads the intent of
        // the call just made.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        ImageViewPlugin pictures = new ImageViewPlugin();
        pictures.privateInitialize("ImageView", cordova, null, null);
        call(pictures, "viewpic", new JSONArray().put("http://127.0.0.1/a.png"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), view.getComponent().getClassName());
        // The picture URL travels as JSON array text in the json extra; index 0 holds the single
        // URL passed.
        assertEquals("http://127.0.0.1/a.png", new JSONArray(view.getStringExtra("json")).getString(0));

        Answer picked = call(phone, "phoneFiles", new JSONArray().put("audio"));
        // The pick is started for a result, and its requestCode is what routes the answer back to
        // the pending phoneFiles call through CordovaInterfaceImpl.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("audio/*", pick.intent.getType());
        // A real 3-byte file is written so the reported size can be 3 and the type can follow from
        // the .3gp name.
        File memo = new File(activity.getFilesDir(), "audio/memo.3gp");
        memo.getParentFile().mkdirs();
        Files.write(memo.toPath(), new byte[] {1, 2, 3});
        // Feeding the result through the same CordovaInterfaceImpl completes the call still
        // pending in picked.
        cordova.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(memo)));
        // The message is JSON array text with one object per picked file.
        JSONObject file = new JSONArray(picked.result.getMessage()).getJSONObject(0);
        assertEquals("file://" + memo.getAbsolutePath(), file.getString("fullPath"));
        assertEquals("audio/3gpp", file.getString("type"));
        assertEquals(3, file.getInt("size"));
    }

    /** A page asks twice for a media choice; the first dialog answers the first call, not the second. */
    @Test
    public void eachMediaDialogAnswersItsOwnCall() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MediaActionDialogPlugin media = new MediaActionDialogPlugin();
        media.privateInitialize("MediaActionDialog", new CordovaInterfaceImpl(activity), null, null);
        Answer first = call(media, "mediaDialg", new JSONArray().put("image"));
        // Taken before the second call, so this is the first call's dialog.
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        Answer second = call(media, "mediaDialg", new JSONArray().put("video"));

        firstDialog.findViewById(R.id.but_take).performClick();
        // The answer may be posted to the main thread, so the looper is idled before the results
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", first.result.getMessage());
        // Null shows the click answered only the call that opened that dialog.
        assertNull(second.result);
    }

    /** The picture screen opened as viewpic passes a page's URL: saving does not stop the screen. */
    @Test
    public void savingOnThePictureScreenWithoutAnImageUrlKeepsTheScreen() throws Exception {
        // The extra holds only a page URL, as viewpic sends it, with no separate image URL.
        Intent view = new Intent().putExtra("json", new JSONArray().put("http://127.0.0.1/a.png").toString());
        ShowImageActivity screen = Robolectric.buildActivity(ShowImageActivity.class, view).setup().get();
        screen.findViewById(R.id.but_download).performClick();
        // isFinishing stays false as long as the click handler does not call finish.
        assertFalse(screen.isFinishing());
    }
}
