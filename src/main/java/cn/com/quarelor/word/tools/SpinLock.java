package cn.com.quarelor.word.tools;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A lock that spins instead of sleeping, for short sections. The owning thread may take it again;
 * it is free once every lock() has its unlock().
 */
public class SpinLock {
    private final AtomicReference<Thread> owner = new AtomicReference<Thread>();
    private int count;

    public void lock() {
        Thread current = Thread.currentThread();
        if (owner.get() == current) {
            count++;
            return;
        }
        while (!owner.compareAndSet(null, current)) {
            Thread.yield();
        }
    }

    public void unlock() {
        Thread current = Thread.currentThread();
        if (owner.get() != current) {
            return;
        }
        if (count > 0) {
            count--;
        } else {
            owner.compareAndSet(current, null);
        }
    }

    /** Frees the lock whoever holds it. */
    public void clear() {
        count = 0;
        owner.set(null);
    }
}
