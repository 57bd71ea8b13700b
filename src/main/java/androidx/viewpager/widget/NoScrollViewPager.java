/*
 * Pager that ignores touch until setNoScroll(false) is called, since noScroll starts as true.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends BetterViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean noScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
    /**
     * Always false, whatever noScroll is, so BetterViewPager.canScroll reports this view as not
     * scrollable when it reaches it.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
