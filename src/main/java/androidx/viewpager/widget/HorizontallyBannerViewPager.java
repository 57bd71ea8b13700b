/*
 * Banner pager with a noScroll switch. When the switch is set, it reports no horizontal scroll and
 * ignores touch; otherwise it defers to its superclass and treats an IllegalArgumentException
 * thrown there as an unhandled event. Hover interception also fires on more than 4 px of vertical
 * movement.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontallyBannerViewPager extends HorizontallyViewPager {

    public HorizontallyBannerViewPager(Context context) {
        this(context, null);
    }

    public HorizontallyBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private boolean noScroll = false;

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Direction is ignored; both directions get the same answer.
        return !noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private double lastY = 0;

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        boolean intercept = super.onInterceptHoverEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else {
            // The early return leaves lastY at the previous position.
            if (Math.abs(event.getY() - lastY) > 4) {
                return true;
            }
            lastY = event.getY();
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Read on every touch and intercept call, so it can be toggled at any time.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
