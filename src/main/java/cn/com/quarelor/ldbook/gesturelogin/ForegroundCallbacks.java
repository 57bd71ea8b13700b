/*
 * Counts started activities through the application's lifecycle callbacks. When the count goes
 * from 0 to 1 it calls each listener's onBecameForeground, and when it falls back to 0 it calls
 * onBecameBackground. init registers a single shared instance, and get returns null until init has
 * run.
 */
package cn.com.quarelor.ldbook.gesturelogin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app's first activity starts (foreground) and when its last one stops
 * (background).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;
    /**
     * A copy-on-write list lets a listener be added while the callbacks are looping, without
     * disturbing that loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private int started;

    /** Registers once with the application; later calls return the same instance. */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For example: A starts (1, foreground), B starts (2), A stops (1), B stops (0,
        // background). Moving between activities starts the new one before the old one stops, so
        // no background is reported.
        if (started++ == 0) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no matching start leaves the count at 0 instead of making it negative.
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
