package iothread;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler of blocking work (files, network, player release). */
public final class IoSchedulers {

    public static Scheduler getIo() {
        return Schedulers.io();
    }
}
