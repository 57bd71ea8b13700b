/*
 * Checks the picture loader's text display mode under Robolectric. Each test first writes the
 * display model into BaseSpApp's stored setting and only then loads or switches, so the code under
 * test sees that model. The first test loads two URLs into plain ImageViews and reads back each
 * view's visibility, URL tag and click listener. The second watches a list adapter and waits,
 * pumping the main looper, for the change notification that switching modes should cause.
 */
package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.lib.image.display.DisplaySetting;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import options.ImageOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * Text-only reading mode (no pictures): a picture whose options show a placeholder keeps its
 * default image and loads on a tap; one without a placeholder is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class NoImageModeTest {

    @Test
    public void textModeShowsTapToLoadPlaceholdersAndHidesTheRest() {
        // Set before any load, so the loads below already run in text mode.
        BaseSpApp.setDisplaySettingModel(DisplaySetting.Model.TEXT.getValue());
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView withPlaceholder = new ImageView(activity);
        ImageView bare = new ImageView(activity);

        // defaultPicOptions carries a placeholder and a bare ImageOptions has none, which is what
        // splits the two expected outcomes asserted below.
        ImageLoader2.getInstance().loadUrlWithOptions("http://127.0.0.1/a.jpg", withPlaceholder, ImageLoader2.defaultPicOptions());
        ImageLoader2.getInstance().loadUrlWithOptions("http://127.0.0.1/b.jpg", bare, new ImageOptions());

        assertEquals(View.VISIBLE, withPlaceholder.getVisibility());
        // The URL stays on the view under tag_image_url, so the tap handler checked next can still
        // load the picture later.
        assertEquals("http://127.0.0.1/a.jpg", withPlaceholder.getTag(R.id.tag_image_url));
        assertTrue(withPlaceholder.hasOnClickListeners());
        // GONE rather than INVISIBLE, so the picture also takes no room in the layout.
        assertEquals(View.GONE, bare.getVisibility());
    }

    /** Leaving text mode for pictures on Wi-Fi only, while on Wi-Fi, rebinds the lists so the pictures come back. */
    @Test
    public void leavingTextModeOnWifiRebindsTheLists() throws Exception {
        // Cleared so the device counts as on Wi-Fi, the condition under which leaving text mode
        // should bring the pictures back.
        PaperApp.set4GConnected(false);
        BaseSpApp.setDisplaySettingModel(DisplaySetting.Model.TEXT.getValue());
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        // An empty adapter with layout id 0 is enough, because only the change notification is
        // observed, never a row.
        list.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(0, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        });
        // Put into the activity's content so the list is part of a live view tree when the mode
        // changes.
        activity.setContentView(list);
        AtomicBoolean rebound = new AtomicBoolean();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebound.set(true);
            }
        });

        DisplaySetting.applyModel(DisplaySetting.Model.INTELLIGENT, true);
        // Polls for up to 5 seconds in 20 ms steps, idling the paused main looper each pass in
        // case the rebind is posted there or arrives from another thread; the loop stops as soon
        // as the flag is set.
        for (long end = System.currentTimeMillis() + 5000; !rebound.get() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("the list is rebound", rebound.get());
    }
}
