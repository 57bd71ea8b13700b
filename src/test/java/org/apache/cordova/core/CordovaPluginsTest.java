package org.apache.cordova.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The OA web container's Cordova plug-ins, answering a page's JS calls. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    /** What the page gets back from a call. */
    private static class Answer extends CallbackContext {
        PluginResult result;

        Answer() {
            super("call-1", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    }

    private static Answer call(CordovaPlugin plugin, String action, JSONArray args) throws Exception {
        Answer answer = new Answer();
        assertTrue(plugin.execute(action, args, answer));
        return answer;
    }

    /** JN2: a page saves its data for a URL offline and reads it back; an unknown URL has none. */
    @Test
    public void offlineDataIsSavedAndReadBackByUrl() throws Exception {
        // A device with its shared storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OffLineDataPlugin plugin = new OffLineDataPlugin();
        plugin.privateInitialize("OffLineData", new CordovaInterfaceImpl(activity), null, null);
        String url = "http://127.0.0.1/oa/form?id=7";

        Answer saved = call(plugin, "save", new JSONArray().put(url).put("{\"title\":\"请假\"}"));
        assertEquals(PluginResult.Status.OK.ordinal(), saved.result.getStatus());

        Answer read = call(plugin, "read", new JSONArray().put(url));
        assertEquals(PluginResult.Status.OK.ordinal(), read.result.getStatus());
        assertEquals("{\"title\":\"请假\"}", read.result.getStrMessage());

        Answer missing = call(plugin, "read", new JSONArray().put("http://127.0.0.1/oa/other"));
        assertEquals(PluginResult.Status.ERROR.ordinal(), missing.result.getStatus());
    }
}
