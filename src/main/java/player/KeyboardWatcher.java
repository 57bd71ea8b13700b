/*
 * Infers from layout changes whether the soft keyboard is open in a registered activity, pausing
 * audio while it is and resuming it when it closes. Each activity gets one global-layout listener
 * stored by class name. All listeners share one keyboardShown flag, so only transitions act.
 */
package player;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import audio.AudioPlayerManager;

import com.blankj.utilcode.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

class KeyboardWatcher {
    private final Map<String, ViewTreeObserver.OnGlobalLayoutListener> listeners = new HashMap<>();
    private boolean keyboardShown = false;

    private View getDecorView(Activity activity){
        return activity.getWindow().getDecorView();
    }

    private boolean isKeyboardShown(Activity activity) {
        Rect rect = new Rect();
        View view = getDecorView(activity);
        view.getWindowVisibleDisplayFrame(rect);
        // 根布局高度与可见区域高度之差
        int distance = view.getRootView().getHeight() - rect.height();
        // Example: root height 2000 px and visible frame 1200 px give 800; at density 3, 100 dp is
        // 300 px, so 800 > 300 counts as shown, while a 60 px gap stays below.
        return distance > Math.round(SizeUtils.dp2px(100.0F));
    }

    private void onLayoutChanged(Activity activity) {
        boolean shown = isKeyboardShown(activity);
        // Returns when unchanged, so repeated layout passes don't call pause or resume again.
        if (shown == keyboardShown) return;
        keyboardShown = shown;
        if (shown) {
            AudioPlayerManager.getInstance().pause();
        } else {
            AudioPlayerManager.getInstance().resume();
        }
    }

    void register(Activity activity) {
        try {
            View view = getDecorView(activity);
            // The lambda captures the activity, so each listener measures its own window.
            ViewTreeObserver.OnGlobalLayoutListener listener = () -> onLayoutChanged(activity);
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            listeners.put(activity.getClass().getName(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void unregister(Activity activity) {
        try {
            ViewTreeObserver.OnGlobalLayoutListener listener = listeners.get(activity.getClass().getName());
            if (listener != null) {
                // If the keyboard was last seen open, audio is resumed so the activity's removal
                // does not leave playback paused.
                if (keyboardShown) AudioPlayerManager.getInstance().resume();
                getDecorView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                listeners.remove(activity.getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
