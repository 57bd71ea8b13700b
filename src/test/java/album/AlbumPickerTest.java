package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * JN3: the image picker of the apply-to-enter and lecture forms. The picker's own screens (Album
 * 2.1.3) are built on the support library, which no registry serves, so only the picker's guard is
 * driven here.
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
}
