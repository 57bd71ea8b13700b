/*
 * Application-wide lifecycle listener that ties audio playback to the activity in front.
 * BaseActivity instances get keyboard and fullscreen watchers from creation to destruction, and
 * the first one created may take over a pending playlist. On resume the tracked top activity is
 * bound to the audio player. A resume of an activity that is not an app page, or is the welcome
 * page, records whether audio was playing. A later resume of an app page resumes playback once a
 * flag is set. The three flags are shared across callbacks and cleared together by reset.
 */
package player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import audio.AudioPlayerManager;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.BaseActivity;
import cn.daltefen.solbevia.ui.splash.welcome.WelcomeActivity;

import java.util.LinkedList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * An activity is added on resume only when the list is empty and removed on pause, so the list
     * holds at most one activity.
     */
    private static final List<Activity> activities = new LinkedList<>();
    private final KeyboardWatcher keyboardWatcher = new KeyboardWatcher();
    private final FullscreenWatcher fullscreenWatcher = new FullscreenWatcher();

    private boolean promptShown;
    private boolean stoppedInBackground;
    private boolean resumedOnce;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    private Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private boolean isBaseActivity(Activity activity) {
        return activity instanceof BaseActivity;
    }

    private boolean isTopActivity(Activity activity) {
        return activity.equals(getTopActivity());
    }

    public void reset() {
        promptShown = false;
        stoppedInBackground = false;
        resumedOnce = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isBaseActivity(activity)) {
            keyboardWatcher.register(activity);
            fullscreenWatcher.register(activity);
            // A pending static playlist goes to the first BaseActivity created after it was set
            // and is then cleared so no later activity takes it.
            if (AudioPlayerManager.playList != null) {
                AudioPlayerManager.getInstance().setActivityPlaylist(activity, AudioPlayerManager.playList);
                AudioPlayerManager.playList = null;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        List<Activity> acts = activities;
        // Because the list is filled only when empty, a resumed activity counts as top only if the
        // list was empty or it is already the stored entry; otherwise the rest of the method is
        // skipped.
        if (acts.isEmpty()) {
            acts.add(activity);
        }
        if (!isTopActivity(activity)) return;
        AudioPlayerManager.getInstance().bindActivity(activity);
        boolean ok = isBaseActivity(activity) && !(activity instanceof WelcomeActivity);
        // 非应用页面或欢迎页时暂停播放，回到应用页面时恢复
        if (!ok) {
            // Only the first such resume sets promptShown; once it is true, later resumes don't
            // overwrite it with the current playing state.
            if (!promptShown) promptShown = AudioPlayerManager.getInstance().isPlaying();
        } else {
            // Any recorded reason triggers one resume call, and all three flags are cleared first.
            if (promptShown || resumedOnce || stoppedInBackground) {
                reset();
                AudioPlayerManager.getInstance().resume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Playback state is recorded only for stops while the app is in the background, and each
        // such stop overwrites the earlier value.
        if (BaseSpApp.isInBackground()) {
            stoppedInBackground = AudioPlayerManager.getInstance().isPlaying();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isBaseActivity(activity)) {
            keyboardWatcher.unregister(activity);
            fullscreenWatcher.unregister(activity);
            AudioPlayerManager.getInstance().removeActivityPlaylist(activity);
        }
    }
}
