package worker;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler of short background work (timers, checks) whose results go to the main thread. */
public final class WorkScheduler {

    public static Scheduler getWorkThread() {
        return Schedulers.computation();
    }
}
