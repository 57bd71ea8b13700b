package cn.daltefen.solbevia.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.daltefen.solbevia.ui.main.content.MainContFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.NewsFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.BaseChannelFragment;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.news.NewsApiServer;

/** The News tab (issue 6) as MainActivity shows it, against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty("news.api.url", NewsApiServer.start(0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The home banner loops for ever (its indicator animates while the clock runs), so the main
        // looper never becomes idle: run the tasks that are due, a bounded number at a time.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            for (int k = 0; k < 200 && !main.isIdle(); k++) main.runOneTask();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private NewsFragment news() {
        MainContFragment main = (MainContFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) return (NewsFragment) f;
        }
        return null;
    }

    /** JB1/JB2: the News tab shows the channels of allNodes and the first channel's feed. */
    @Test
    public void newsTabShowsChannelsAndFeed() throws Exception {
        waitFor(() -> news() != null && news().tabLayout != null && news().tabLayout.getTabCount() > 1);
        NewsFragment news = news();
        System.out.println("tabs " + news.tabLayout.getTabCount() + " cur " + news.pager.getCurrentItem());
        waitFor(() -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (f instanceof BaseChannelFragment && ((BaseChannelFragment) f).mRecyclerView != null
                        && ((BaseChannelFragment) f).mRecyclerView.getAdapter() != null
                        && ((BaseChannelFragment) f).mRecyclerView.getAdapter().getItemCount() > 0) return true;
            }
            return false;
        });
    }
}
