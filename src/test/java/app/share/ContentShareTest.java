/*
 * Builds an article from JSON through Gson and wraps it in ContentShare with a callback that
 * ignores its path. reportEvent111 must put the share URL on the clipboard, and reportEvent110
 * must start an ACTION_SEND intent whose text contains the summary and ends with the URL.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;

import com.google.gson.Gson;

import cn.daltefen.solbevia.bean.ContentObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share sheet's copy-link and system-share targets of an article, through PaperShare. */
@RunWith(RobolectricTestRunner.class)
public class ContentShareTest {

    /**
     * Fed in as shareUrl; both the clipboard text and the end of the sent text are compared
     * against it.
     */
    private static final String URL = "http://m.portal.example/newsDetail_101";

    @Test
    public void articleLinkIsCopiedAndSentThroughTheSystemShare() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ContentObject content = new Gson().fromJson(
                "{\"contId\":\"101\",\"name\":\"Spring session\",\"summary\":\"Rural schools\",\"shareUrl\":\"" + URL + "\"}",
                ContentObject.class);
        ContentShare share = new ContentShare(activity, content, path -> { });

        share.reportEvent111(activity);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share.reportEvent110(activity);
        // Robolectric records the started intent instead of opening a share sheet, so the test can
        // read it back here.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Rural schools"));
        // The check uses endsWith rather than equals because the text carries the summary before
        // the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(URL));
    }
}
