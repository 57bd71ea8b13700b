/*
 * Counts ticks and, every loopSize ticks, resets the count and notifies each registered
 * CycleListener through the main-thread scheduler; marquee views tick it when their timing
 * animators end and listen for the cycle to switch text.
 */
package cn.daltefen.solbevia.custom.banner;

import app.rx.scheduler.MainThreadScheduler;

import java.util.HashSet;
import java.util.Set;

public class BannerCycler {
    private int count;
    private int loopSize;
    /**
     * A set, so adding the same listener twice registers it once.
     */
    private Set<CycleListener> listeners = new HashSet<>(3);

    public BannerCycler(int loopSize) {
        this.loopSize = loopSize;
    }

    void tick() {
        count++;
        if (this.loopSize == count) {
            //达到限定数字，重置
            count = 0;
            // Example: loopSize 3 means the third tick notifies and counting restarts from 0; the
            // call is handed to the scheduler rather than run inside tick.
            MainThreadScheduler.getMainThread().scheduleDirect(this::notifyListeners);
        }
    }
    public void clearListeners(){
        listeners.clear();
    }

    void notifyListeners() {
        for (CycleListener listener : listeners) {
            listener.onCycle();
        }
    }

    public void addListener(CycleListener listener) {
        listeners.add(listener);
    }

    interface CycleListener {
        void onCycle();
    }

}
