package com.bratetia.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bratetia.player.R;

import java.time.Duration;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        player.addDanmakuImmediately("直播开始了");

        DanmakuView danmakuView = player.findViewById(R.id.pp_danmaku);
        assertTrue(danmakuView.isPrepared());
        BaseDanmaku shown = danmakuView.getCurrentVisibleDanmakus().getCollection().iterator().next();
        assertEquals("直播开始了", shown.text.toString());
    }
}
