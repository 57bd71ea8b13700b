/*
 * Keeps at most one deferred action in a process-wide soft reference and runs it once when asked,
 * but only if a user is logged in; otherwise the action is dropped.
 */
package app.lifecycle;

import app.session.LoginSession;

import cn.daltefen.solbevia.util.RxTransformers;

import java.lang.ref.SoftReference;

public class PendingRunnable {

    private static final PendingRunnable instance = new PendingRunnable();

    /**
     * The collector may clear a soft reference under memory pressure, so a pending action can
     * vanish before it runs.
     */
    private SoftReference<Runnable> runnable = new SoftReference<Runnable>(null);

    public static void setPending(Runnable runnable) {
        instance.runnable = new SoftReference<>(runnable);
    }

    public static void clear() {
        instance.runnable = new SoftReference<Runnable>(null);
    }

    public static void runPendingAndClear() {
        if (instance.runnable.get() != null) {
            if (LoginSession.isLoggedIn()) {
                RxTransformers.scheduleSeconds(0L, instance.runnable.get());
            }
            clear();
        }
    }

}
