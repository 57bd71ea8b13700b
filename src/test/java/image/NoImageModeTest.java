package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.lib.image.display.DisplaySetting;
import options.ImageOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Text-only reading mode (no pictures): a picture whose options show a placeholder keeps its
 * default image and loads on a tap; one without a placeholder is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class NoImageModeTest {

    @Test
    public void textModeShowsTapToLoadPlaceholdersAndHidesTheRest() {
        BaseSpApp.setDisplaySettingModel(DisplaySetting.Model.TEXT.getValue());
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView withPlaceholder = new ImageView(activity);
        ImageView bare = new ImageView(activity);

        ImageLoader2.getInstance().loadUrlWithOptions("http://127.0.0.1/a.jpg", withPlaceholder, ImageLoader2.defaultPicOptions());
        ImageLoader2.getInstance().loadUrlWithOptions("http://127.0.0.1/b.jpg", bare, new ImageOptions());

        assertEquals(View.VISIBLE, withPlaceholder.getVisibility());
        assertEquals("http://127.0.0.1/a.jpg", withPlaceholder.getTag(R.id.tag_image_url));
        assertTrue(withPlaceholder.hasOnClickListeners());
        assertEquals(View.GONE, bare.getVisibility());
    }
}
