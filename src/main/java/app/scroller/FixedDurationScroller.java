/*
 * A Scroller whose every scroll lasts a fixed time, ignoring any duration the caller passes.
 */
package app.scroller;

import android.content.Context;
import android.widget.Scroller;

/**
 * 功能描述：控制滚动时间间隔
 */
public class FixedDurationScroller extends Scroller {

    /**
     * This is in milliseconds, like every Scroller duration, and nothing in this class changes it.
     */
    private int duration = 800;//时间间隔

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration parameter is shadowed here, so this.duration is needed to reach the fixed
        // field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
