/*
 * A LinearSmoothScroller that snaps its target to the start of the list and takes a fixed time for
 * every scroll distance.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * @Description: 自定义滑动时间
 */
class DurationSmoothScroller extends LinearSmoothScroller {
    final long duration;

    DurationSmoothScroller(KnowledgeFragment knowledgeFragment,
                           Context context, long scrollTime) {
        super(context);
        duration = scrollTime;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        // Every distance dx maps to the same duration in milliseconds, narrowed to int.
        return (int) duration;
    }
}
