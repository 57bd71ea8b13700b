/*
 * Right-to-left danmaku shown for 3800 ms; once the danmaku library reports it filtered, its text
 * is put back into its owning queue as a new danmaku so it can appear again.
 */
package com.bratetia.player.source;

import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

public class PPDanmaku extends R2LDanmaku {
    private DanmakuQueue mDanmakuQueue;
    private boolean isRecycled;
    public boolean isLocal;

    public PPDanmaku(DanmakuQueue queue) {
        super(new Duration(3800));
        mDanmakuQueue = queue;
    }

    @Override
    public boolean isFiltered() {
        boolean filtered = super.isFiltered();
        if (filtered) {
            // isRecycled limits the re-queue to once per instance however often the filter check
            // runs, and the copy keeps the local flag.
            if (mDanmakuQueue != null && !isRecycled) {
                isRecycled = true;
                if (isLocal()) {
                    mDanmakuQueue.add2Local(text);
                } else {
                    mDanmakuQueue.add(text);
                }
            }
        }
        return filtered;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}
