/*
 * Puts a RecyclerView inside a SmartRefreshLayout with the app's paper header and footer, and
 * records each listener callback. It drives one programmatic refresh and one touch pull-up that
 * loads more. The main looper's virtual clock is advanced between steps so the layout's animations
 * and posted tasks run. After each step the test checks the layout's state, which must return to
 * None. At the end it checks that the callbacks came in order.
 */
package com.scwang.smartrefresh.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.PaperClassicsFooter;
import com.scwang.smartrefresh.layout.header.PaperClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's refresh header and footer on the refresh layout: a refresh, then a pull-up that loads more. */
@RunWith(RobolectricTestRunner.class)
public class PaperRefreshTest {
    @Test
    public void refreshesAndLoadsMoreThroughPaperHeaderAndFooter() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setRefreshHeader(new PaperClassicsHeader(activity));
        layout.setRefreshFooter(new PaperClassicsFooter(activity));
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                calls.add("loadMore");
            }
        });
        activity.setContentView(layout);
        // Zero time passes, but pending layout work runs, so the layout is measured before the
        // refresh begins.
        idle(0);

        layout.autoRefresh(0);
        // A full second of virtual time lets the header reach Refreshing before the state is read.
        idle(1000);
        assertEquals(RefreshState.Refreshing, layout.getState());
        layout.finishRefresh(true);
        idle(1000);
        assertEquals(RefreshState.None, layout.getState());

        // An upward drag of 300 px. The list has no adapter, so it cannot scroll, and the layout
        // takes the gesture as a pull-up to load more.
        drag(layout, 400, 100);
        idle(1000);
        assertEquals(RefreshState.Loading, layout.getState());
        layout.finishLoadMore(true);
        idle(1000);
        assertEquals(RefreshState.None, layout.getState());
        // Order matters: exactly one refresh, then exactly one load-more.
        assertEquals(Arrays.asList("refresh", "loadMore"), calls);
    }

    private static void drag(ViewGroup view, float fromY, float toY) {
        // Every event shares t as its down time, so the touch events form a single gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // With fromY 400 and toY 100, step 1 gives 400 + (-300)·1/10 = 370 and step 10 gives
            // 100. The moves are 16 ms apart, about one frame each.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // UP comes at t+200, after the last move at t+160.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
