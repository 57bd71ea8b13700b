package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import cn.daltefen.solbevia.ui.base.Screens;
import cn.daltefen.solbevia.ui.main.MainActivity;
import cn.daltefen.solbevia.ui.main.content.fragment.news.NewsFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.unity.UnityFragment;

import com.google.android.material.tabs.BetterTabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import prefs.store.AppPrefs;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/** The look: the server's skin zip is applied; its mourning flag draws the home page in gray, else in colour; the channel strips draw a line under the selected channel. */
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
        GrayFrameLayout home = fragment(main.getSupportFragmentManager(), NewsFragment.class).getView().findViewById(R.id.mGrayFrameLayout);
        int gray = drawnColour(home);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
    }

    private static <F> F fragment(FragmentManager fragments, Class<F> type) {
        for (Fragment f : fragments.getFragments()) {
            F found = type.isInstance(f) ? type.cast(f) : f.getHost() == null ? null : fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Without a skin the News and the Unity strip draw a 2dp line under the selected channel, and a tap moves it. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theLineUnderTheSelectedChannelFollowsATapOnBothStrips() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
        BaseSpApp.setWelcomeInfo(new Gson().fromJson("{reqAddressInfo:{}}", WelcomeInfo.class));
        ShadowChoreographer.setPaused(true); // frames follow the clock (the home banner animates without end)
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertLineFollowsATap(channels(fragment(main.getSupportFragmentManager(), NewsFragment.class).tabLayout));
        BottomBar bar = main.findViewById(R.id.bottomBar);
        Screens.tap(bar.getItem(1));
        assertLineFollowsATap(channels(fragment(main.getSupportFragmentManager(), UnityFragment.class).tabLayout));
    }

    private static void assertLineFollowsATap(BetterTabLayout strip) {
        int at = strip.getSelectedTabPosition(), other = at == 0 ? 1 : 0;
        assertArrayEquals(blueLine(), line(strip, at));
        Screens.tap(strip.getTabAt(other).view);
        assertArrayEquals(blueLine(), line(strip, other));
        assertNotEquals(blueLine()[0], line(strip, at)[0]);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theSkinZipTheWelcomeConfigNamesIsFetchedAndApplied() throws Exception {
        String base = server.news.NewsApiServer.start(0);
        System.setProperty("news.api.url", base);
        BaseSpApp.setWelcomeInfo(new Gson().fromJson("{reqAddressInfo:{},config:{skinPath:'" + base + "skin/spring.zip'}}", WelcomeInfo.class));
        SkinManager skins = SkinManager.get();
        // the welcome screen checks the skin (it is fetched), and loads it when it moves on
        skins.checkSkin();
        load(skins);
        // the bottom bar's colours and icons are the skin's
        assertEquals(Color.parseColor("#FFD84315"), SkinCompatResources.getColor(RuntimeEnvironment.getApplication(), R.color.tab_select_home_skin));
        assertNotNull(skins.readSkinDrawable(RuntimeEnvironment.getApplication(), R.drawable.home_s));
        // at the next start the selected tab's title is drawn in the skin's colour
        ShadowChoreographer.setPaused(true); // frames follow the clock (the home banner animates without end)
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        TextView title = bar.getItem(bar.getCurrentItemPosition()).findViewById(R.id.title);
        assertEquals(Color.parseColor("#FFD84315"), title.getCurrentTextColor());
        // and the channel strip's titles in the skin's channel colours, over the skin's line picture in its own colour
        assertChannelColours(main, "#FFD84315", "#FF757575");
        BetterTabLayout strip = main.findViewById(R.id.home_tab_layout);
        int picture = ((BitmapDrawable) skins.readSkinDrawable(main, R.drawable.home_tab_indicator_drawable)).getBitmap().getPixel(0, 0);
        assertNotEquals(blueLine()[0], picture);
        assertEquals(picture, line(strip, strip.getSelectedTabPosition())[0]);
        // removing the skin on the running screen puts the strip back in its own colours and its 2dp line
        skins.clearSkin();
        SkinCompatManager.getInstance().restoreDefaultTheme();
        assertChannelColours(main, "#FF333333", "#FF999999");
        assertArrayEquals(blueLine(), line(strip, strip.getSelectedTabPosition()));
        // loading the skin again brings its line picture back
        load(skins);
        assertEquals(picture, line(strip, strip.getSelectedTabPosition())[0]);
        skins.clearSkin(); // the other tests start without a skin
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    private static void load(SkinManager skins) {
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
    }

    /** The News tab's channel strip draws its selected title in the one colour and another title in the other. */
    private static void assertChannelColours(Activity main, String selected, String normal) {
        BetterTabLayout strip = channels(main.findViewById(R.id.home_tab_layout));
        int at = strip.getSelectedTabPosition();
        assertEquals(Color.parseColor(selected), title(strip.getTabAt(at).view).getCurrentTextColor());
        assertEquals(Color.parseColor(normal), title(strip.getTabAt(at == 0 ? 1 : 0).view).getCurrentTextColor());
    }

    /** The strip once its channels have come. */
    private static BetterTabLayout channels(BetterTabLayout strip) {
        for (long end = System.currentTimeMillis() + 30_000; strip.getTabCount() < 2; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("no channels", System.currentTimeMillis() < end);
        }
        return strip;
    }

    /** The colour the strip draws just above its bottom under the middle of the tab, and how many pixels high it goes. */
    private static int[] line(BetterTabLayout strip, int tab) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the line slides to a new channel
        Bitmap drawn = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(drawn));
        View view = strip.getTabAt(tab).view;
        int x = view.getLeft() + view.getWidth() / 2 - strip.getScrollX(), bottom = strip.getHeight() - 1, height = 0;
        while (height < bottom && drawn.getPixel(x, bottom - height) == drawn.getPixel(x, bottom)) height++;
        return new int[] {drawn.getPixel(x, bottom), height};
    }

    /** The line without a skin: 2dp in #FF00A5EB. */
    private static int[] blueLine() {
        return new int[] {Color.parseColor("#FF00A5EB"), Math.round(2 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density)};
    }

    private static TextView title(ViewGroup tab) {
        for (int i = 0; ; i++) {
            if (tab.getChildAt(i) instanceof TextView) return (TextView) tab.getChildAt(i);
        }
    }
}
