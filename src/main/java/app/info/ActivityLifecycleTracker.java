package app.info;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.daltefen.android.analytics.ThepaperAnalytics;
import cn.daltefen.android.analytics.body.NewLogObject;

/**
 * Flushes the analytics logs when the app leaves the foreground: the last started activity
 * stopping collects a quit log, which sends everything pending.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            ThepaperAnalytics.INSTANCE.collectLog(new NewLogObject(), true);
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
