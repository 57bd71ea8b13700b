package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.gray.GrayFrameLayout;
import cn.daltefen.solbevia.skin.SkinManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import prefs.store.AppPrefs;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/** The look (issue 11, JG8): the server's skin zip is applied; its mourning flag draws the home page in gray, else in colour. */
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

    @Test
    public void theSkinZipTheWelcomeConfigNamesIsFetchedAndApplied() throws Exception {
        String base = server.news.NewsApiServer.start(0);
        BaseSpApp.setWelcomeInfo(new Gson().fromJson("{reqAddressInfo:{},config:{skinPath:'" + base + "skin/spring.zip'}}", WelcomeInfo.class));
        SkinManager skins = SkinManager.get();
        // the welcome screen checks the skin (it is fetched), and loads it when it moves on
        skins.checkSkin();
        AtomicBoolean applied = new AtomicBoolean();
        for (long end = System.currentTimeMillis() + 30_000; !applied.get(); ) {
            skins.loadSkin(new SkinManager.SkinLoaderListener() {
                @Override
                public void onSuccess() {
                    applied.set(true);
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("skin not applied", System.currentTimeMillis() < end);
        }
        // the bottom bar's colours and icons are the skin's
        assertEquals(Color.parseColor("#FFD84315"), SkinCompatResources.getColor(RuntimeEnvironment.getApplication(), R.color.tab_select_home_skin));
        assertNotNull(skins.readSkinDrawable(RuntimeEnvironment.getApplication(), R.drawable.home_s));
        skins.clearSkin();
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }
}
