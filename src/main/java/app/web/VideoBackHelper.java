package app.web;

import android.content.Context;

import com.bratetia.player.PPVideoManager;
import com.bratetia.player.util.PPVideoUtils;

/**
 * The detail page's player hooks: back leaves the fullscreen or tiny video first, and leaving the
 * page releases the video that plays.
 */
public class VideoBackHelper {

    /** True when the back press was used by the player (fullscreen or tiny window closed). */
    public static boolean onBackPressed(Context context) {
        return PPVideoUtils.backPress(context);
    }

    public static void release() {
        PPVideoManager manager = PPVideoManager.instance();
        if (manager.getCurrentVideo() != null) {
            manager.release(manager.getCurrentVideo());
        }
    }
}
