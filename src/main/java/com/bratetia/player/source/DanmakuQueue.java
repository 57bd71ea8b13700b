/*
 * Bounded FIFO of danmaku where an add is never refused: when full, the oldest entry is dropped to
 * make room. A lazily created second queue of the same capacity holds local danmaku, and get
 * drains it before the main queue.
 */
package com.bratetia.player.source;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class DanmakuQueue extends ArrayBlockingQueue<PPDanmaku> {
    private int mCapacity;
    /**
     * Null until the first add2Local call creates it.
     */
    private DanmakuQueue mLocalQueue;

    public DanmakuQueue(int capacity) {
        super(capacity);
        mCapacity = capacity;
    }

    public boolean add2Local(CharSequence text) {
        if (mLocalQueue == null) {
            mLocalQueue = new DanmakuQueue(mCapacity);
        }

        // The danmaku points back at this outer queue, so when it is recycled it re-enters through
        // add2Local here.
        PPDanmaku danmaku = new PPDanmaku(this);
        danmaku.text = text;
        danmaku.setLocal(true);
        return mLocalQueue.add(danmaku);
    }

    public PPDanmaku get() {
        if (mLocalQueue != null) {
            PPDanmaku danmaku = mLocalQueue.poll();
            if (danmaku != null)
                return danmaku;
        }
        return poll();
    }

    @Override
    public boolean add(PPDanmaku o) {
        if (offer(o)) {
            return true;
        }
        // Full: drop the head and retry, so with capacity 3 holding a, b, c, adding d leaves b, c,
        // d.
        poll();
        return add(o);
    }

    public boolean add(CharSequence text) {
        PPDanmaku danmaku = new PPDanmaku(this);
        danmaku.text = text;
        danmaku.setLocal(false);
        return add(danmaku);
    }

    public boolean add(List<CharSequence> textList) {
        boolean allSuccess = true;
        for (CharSequence text : textList) {
            allSuccess &= add(text);
        }
        return allSuccess;
    }
}
