/*
 * Builds the top banner directly in a plain activity and feeds it a three-page adapter. It then
 * drives the loop with the main looper's fake clock: one first interval turns exactly one page,
 * and after stopLoop two of the later intervals turn none.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab's top banner turns its pages by itself, on the banner pager with its own scroller. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    @Test
    public void topBannerTurnsToTheNextPageAfterTheFirstPageInterval() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BannerHomeTopLayout banner = new BannerHomeTopLayout(activity);
        activity.setContentView(banner);
        banner.initializeData(activity, 200);
        banner.setLoopData(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Only the start index modulo the 3 pages is fixed, so later checks compare against start
        // rather than against 1.
        int start = banner.getLoopViewPager().getCurrentItem();
        assertEquals(0, start % 3);

        banner.startLoop();
        // Advancing the main looper by exactly the first interval lets the first scheduled turn
        // run, moving the current item from start to start + 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(banner.getLoopFirstMs()));
        assertEquals(start + 1, banner.getLoopViewPager().getCurrentItem());

        banner.stopLoop();
        // Twice the later interval would have let at least one more turn run had stopLoop not
        // stopped it; the index staying at start + 1 shows that it did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(banner.getLoopOtherMs() * 2L));
        assertEquals(start + 1, banner.getLoopViewPager().getCurrentItem());
    }
}
