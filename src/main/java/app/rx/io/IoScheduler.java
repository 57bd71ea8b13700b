package app.rx.io;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for blocking work (files, network, decoding); MainThreadScheduler is its
 * counterpart for the results.
 */
public final class IoScheduler {

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler getIoThread() {
        return io();
    }
}
