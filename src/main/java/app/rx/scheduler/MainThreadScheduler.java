/*
 * Supplies the main-thread Scheduler, a non-async HandlerScheduler on the main Looper.
 * RxAndroidPlugins hooks are applied at creation and again on each getMainThread call.
 */
package app.rx.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {

    private static final Scheduler mainThreadScheduler =
            RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
                @Override
                public Scheduler call() throws Exception {
                    return MainHolder.scheduler;
                }
            });

    public static Scheduler getMainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
    }

    /**
     * Holder class, so the Handler and scheduler are built only when the callable first reads this
     * field.
     */
    private static final class MainHolder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
