/*
 * Builds the live player on a Robolectric activity, switches its bullet comments on through the
 * player's own switch button, then reads what the player's DanmakuView shows. The second test
 * swaps RxJava's computation scheduler for a TestScheduler, so the player's timed queue moves only
 * when the test advances that clock. RxJavaPlugins.reset in the finally block puts the default
 * schedulers back for later tests.
 */
package com.bratetia.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bratetia.player.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live player's bullet comments: switched on, a comment sent to the player shows in its danmaku view. */
@RunWith(RobolectricTestRunner.class)
public class LiveDanmakuTest {
    @Test
    public void switchedOnDanmakuShowsTheAddedComment() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PPVideoViewLive player = new PPVideoViewLive(activity);
        activity.setContentView(player);
        player.findViewById(R.id.pp_switch_danmaku).performClick();
        // Fifty milliseconds of main-looper time lets the switch's posted work run, so the danmaku
        // view can be prepared before a comment arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // No clock is advanced after this call, so the test expects the comment to be visible at
        // once.
        player.addDanmakuImmediately("直播开始了");

        DanmakuView danmakuView = player.findViewById(R.id.pp_danmaku);
        assertTrue(danmakuView.isPrepared());
        // iterator().next() throws NoSuchElementException if no comment is visible.
        BaseDanmaku shown = danmakuView.getCurrentVisibleDanmakus().getCollection().iterator().next();
        assertEquals("直播开始了", shown.text.toString());
    }

    /** Paused and resumed with the danmaku switched on, the player still takes one queued comment a second. */
    @Test
    public void resumedPlayerTakesOneQueuedCommentASecond() {
        TestScheduler clock = new TestScheduler();
        // The handler is installed before the player is built, so any computation-scheduler timer
        // the player starts waits on this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            PPVideoViewLive player = new PPVideoViewLive(activity);
            activity.setContentView(player);
            player.setUp("http://127.0.0.1/live/news.m3u8", true, false);
            player.findViewById(R.id.pp_switch_danmaku).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The timer fires only on advanceTimeBy; the looper idle that follows runs the
            // main-thread work it posted.
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();

            player.onPause();
            player.onStart();
            player.addDanmaku2Queue("第一条");
            player.addDanmaku2Queue("第二条");
            // One virtual second with two comments queued should show exactly one. None would mean
            // the queue stopped after the pause, and two would mean more than one per second.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();

            DanmakuView danmakuView = player.findViewById(R.id.pp_danmaku);
            assertEquals(1, danmakuView.getCurrentVisibleDanmakus().getCollection().size());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
