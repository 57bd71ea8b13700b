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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.custom.view.BottomBar;
import cn.daltefen.solbevia.gray.GrayFrameLayout;
import cn.daltefen.solbevia.skin.SkinManager;
import cn.daltefen.solbevia.ui.main.MainActivity;
import cn.daltefen.solbevia.ui.main.content.fragment.news.NewsFragment;

import com.google.android.material.tabs.BetterTabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import prefs.store.AppPrefs;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/** The look (issues 11 and 22, JG8): the server's skin zip is applied; its mourning flag draws the home page in gray, else in colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrayModeTest {

    private static int drawnColour(Activity activity, boolean grayOn) {
        GrayFrameLayout layout = new GrayFrameLayout(activity);
        if (grayOn) {
            layout.enableGray(activity);
        }
        return drawnColour(layout);
    }

    /** The colour the layout draws a red view in. */
    private static int drawnColour(GrayFrameLayout layout) {
        View red = new View(layout.getContext());
        red.setBackgroundColor(Color.RED);
        layout.addView(red);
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

    /** The flag reaches the home page: the News tab's own gray layout draws in gray. */
    @Test
    public void theHomePageIsDrawnInGrayUnderTheFlag() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
        AppPrefs.setWelcomeInfo(new Gson().fromJson("{reqAddressInfo:{},config:{grayFlag:'1'}}", WelcomeInfo.class));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GrayFrameLayout home = newsFragment(main.getSupportFragmentManager()).getView().findViewById(R.id.mGrayFrameLayout);
        int gray = drawnColour(home);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
    }

    private static NewsFragment newsFragment(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            NewsFragment found = f instanceof NewsFragment ? (NewsFragment) f : f.getHost() == null ? null : newsFragment(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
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
        // at the next start the selected tab's title is drawn in the skin's colour
        System.setProperty("news.api.url", base);
        ShadowChoreographer.setPaused(true); // frames follow the clock (the home banner animates without end)
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        TextView title = bar.getItem(bar.getCurrentItemPosition()).findViewById(R.id.title);
        assertEquals(Color.parseColor("#FFD84315"), title.getCurrentTextColor());
        // and the channel strip's titles in the skin's channel colours
        assertChannelColours(main, "#FFD84315", "#FF757575");
        // removing the skin on the running screen puts the strip back in its own colours
        skins.clearSkin();
        SkinCompatManager.getInstance().restoreDefaultTheme();
        assertChannelColours(main, "#FF333333", "#FF999999");
    }

    /** The News tab's channel strip draws its selected title in the one colour and another title in the other. */
    private static void assertChannelColours(Activity main, String selected, String normal) {
        BetterTabLayout strip = main.findViewById(R.id.home_tab_layout);
        for (long end = System.currentTimeMillis() + 30_000; strip.getTabCount() < 2; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("no channels", System.currentTimeMillis() < end);
        }
        int at = strip.getSelectedTabPosition();
        assertEquals(Color.parseColor(selected), title(strip.getTabAt(at).view).getCurrentTextColor());
        assertEquals(Color.parseColor(normal), title(strip.getTabAt(at == 0 ? 1 : 0).view).getCurrentTextColor());
    }

    private static TextView title(ViewGroup tab) {
        for (int i = 0; ; i++) {
            if (tab.getChildAt(i) instanceof TextView) return (TextView) tab.getChildAt(i);
        }
    }
}
