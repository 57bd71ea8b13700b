/*
 * Checks two things. The first is the settings asset as ConfigProperties reads it from the
 * Robolectric application: ${KEY} references are expanded, unknown keys give an empty string, and
 * the trueOAUrl saved in oa_preference is applied after reload. The second is an OaWebServer on a
 * free port: its api/emps reply is decrypted with the app's AESUtils and parsed as JSON.
 */
package cn.com.quarelor.oa.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import cn.com.quarelor.ldbook.util.AESUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.oa.OaWebServer;

/** The office settings asset as the app reads it, and the directory data the office server encrypts. */
@RunWith(RobolectricTestRunner.class)
public class OfficeSettingsTest {

    /** ${KEY} references resolve through several levels; the saved OA address replaces the four it names. */
    @Test
    public void settingsExpandReferencesAndTakeTheSavedOaAddress() {
        Context app = RuntimeEnvironment.getApplication();
        ConfigProperties config = new ConfigProperties(app);
        assertEquals("http://127.0.0.1:18682/TrueIDS/sms/code?phone=%s", config.getByKey("CODE_ADDRESS"));
        // Two keys with the same expanded value show that a reference resolves to the value of its
        // target, through several levels.
        assertEquals(config.getByKey("FUNCTIONS"), config.getByKey("WORKFLOW"));
        // The overload with a default returns the value as an int, here read from TCP_POST.
        assertEquals(18689, config.getByKey("TCP_POST", 0));
        // A key that is not in the asset gives an empty string, not null.
        assertEquals("", config.getByKey("NO_SUCH_KEY"));

        app.getSharedPreferences("oa_preference", 0).edit().putString("trueOAUrl", "http://10.0.2.2/oa/").commit();
        // The saved address takes effect only after reload; the config built earlier keeps its old
        // values until then.
        config.reload(app);
        assertEquals("http://10.0.2.2/oa/", config.getByKey("FUNCTIONS"));
        // After the override, SSO_URL is empty, while WEB_URL, which is not among the replaced
        // keys, keeps its asset value.
        assertEquals("", config.getByKey("SSO_URL"));
        assertEquals("http://127.0.0.1:18680/", config.getByKey("WEB_URL"));
    }

    /** The staff list the server sends encrypted reads back with the app's AESUtils, without passwords. */
    @Test
    public void directoryDataDecryptsWithTheAppsKey() throws Exception {
        OaWebServer server = new OaWebServer();
        try {
            // start(0) binds a free port and returns the base URL, to which the api path is
            // appended directly.
            HttpURLConnection c = (HttpURLConnection) new URL(server.start(0) + "api/emps").openConnection();
            // setDoOutput makes this a POST carrying the form body written below.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write("vid=1".getBytes(StandardCharsets.UTF_8));
            }
            String body;
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The whole response body is the encrypted text. Decrypting it with the app's key
            // gives the JSON object.
            JSONObject data = new JSONObject(AESUtils.aesDecode(body));
            assertEquals(5, data.getJSONArray("depts").length());
            assertEquals("zhangwei", data.getJSONArray("emps").getJSONObject(0).getString("uname"));
            assertFalse(data.getJSONArray("emps").getJSONObject(0).has("password"));
        } finally {
            server.stop();
        }
    }
}
