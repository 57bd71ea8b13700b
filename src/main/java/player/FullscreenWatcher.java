/*
 * Listens to global layouts of each registered activity and pauses audio when the current video
 * view enters fullscreen, resuming it when fullscreen ends. One fullscreenShown flag is shared by
 * all registered activities, so only changes of state trigger pause or resume. Listeners are
 * stored by activity class name so unregister can remove the one added for that class.
 */
package player;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.video.PPVideoView;

import audio.AudioPlayerManager;

import java.util.HashMap;
import java.util.Map;

class FullscreenWatcher {
    private final Map<String, ViewTreeObserver.OnGlobalLayoutListener> listeners = new HashMap<>();
    private boolean fullscreenShown = false;

    private View getDecorView(Activity activity){
        return activity.getWindow().getDecorView();
    }

    private boolean isFullscreen() {
        IPlayerView view = PPVideoUtils.getCurrentVideoView();
        return (view instanceof PPVideoView) && ((PPVideoView) view).isFullscreen();
    }

    private void onLayoutChanged() {
        boolean shown = isFullscreen();
        // Layout callbacks fire often; comparing with the last seen state makes each transition
        // act once, e.g. going from false to true pauses once however many layout passes follow.
        if (shown == fullscreenShown) return;
        fullscreenShown = shown;
        if (shown) {
            AudioPlayerManager.getInstance().pause();
        } else {
            AudioPlayerManager.getInstance().resume();
        }
    }

    void register(Activity activity) {
        try {
            View view = getDecorView(activity);
            ViewTreeObserver.OnGlobalLayoutListener listener = () -> onLayoutChanged();
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            // Keyed by class name, so registering a second instance of the same class replaces the
            // stored listener for that key.
            listeners.put(activity.getClass().getName(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void unregister(Activity activity) {
        try {
            ViewTreeObserver.OnGlobalLayoutListener listener = listeners.get(activity.getClass().getName());
            if (listener != null) {
                // If the activity goes away while fullscreen was last seen, audio is resumed; the
                // flag itself is left unchanged.
                if (fullscreenShown) AudioPlayerManager.getInstance().resume();
                getDecorView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                listeners.remove(activity.getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
