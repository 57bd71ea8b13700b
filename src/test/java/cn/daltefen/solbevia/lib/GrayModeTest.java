package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;

import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.gray.GrayFrameLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import prefs.store.AppPrefs;

/** The look (issue 11, JG8): the server's mourning flag draws the home page in gray, else in colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrayModeTest {

    private static int drawnColour(Activity activity, boolean grayOn) {
        GrayFrameLayout layout = new GrayFrameLayout(activity);
        View red = new View(activity);
        red.setBackgroundColor(Color.RED);
        layout.addView(red);
        if (grayOn) {
            layout.enableGray(activity);
        }
        layout.measure(MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }

    @Test
    public void theGrayFlagDesaturatesAndNoFlagKeepsColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(Color.RED, drawnColour(activity, true));
        AppPrefs.setWelcomeInfo(new Gson().fromJson("{config:{grayFlag:'1'}}", WelcomeInfo.class));
        int gray = drawnColour(activity, true);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
    }
}
