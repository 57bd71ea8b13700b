/*
 * Vertical banner pager with a noScroll switch that blocks touch interception and handling.
 * Otherwise it defers to its superclass and turns an IllegalArgumentException thrown there into an
 * unhandled event. Its hover interception also fires on more than 4 px of horizontal movement
 * between events.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalBannerViewPager extends VerticalViewPager {
    public VerticalBannerViewPager(Context context) {
        this(context, null);
    }

    public VerticalBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean noScroll = false;

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Both directions get the same answer: true unless noScroll is set.
        return !noScroll;
    }


    private double lastX = 0;
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        boolean intercept = super.onInterceptHoverEvent(event);
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else {
            // Returning early leaves lastX at the older position for the next comparison.
            if(Math.abs(event.getX() - lastX) > 4) {
                return true;
            }
            lastX = event.getX();
        }
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(noScroll) {return false;}
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(noScroll) {return false;}
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
