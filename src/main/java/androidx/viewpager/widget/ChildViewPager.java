/*
 * Lets a pager sit inside other pagers and decides per gesture which one takes the drag.
 * dispatchTouchEvent blocks ancestors from intercepting on DOWN. On the first horizontal move past
 * the touch slop it lets them intercept again only when this pager is on its first page dragged
 * right, or its last page dragged left, and no child under the finger can scroll that way.
 * canScroll judges nested pagers by their page position, and isDragged holds the decision until UP
 * or CANCEL.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A ViewPager that allows nested viewpager without any disabling method,
 * supports multi-level nesting,
 * and hands horizontal drags past its first or last page to its parent.
 */

public class ChildViewPager extends HackyViewPager {
    private float lastX;
    private boolean isDragged;
    private float initX;
    private float initY;
    private int touchSlop;

    public ChildViewPager(Context context) {
        super(context);
        init();
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * True when no page views are attached while at item 0; both touch handlers then report the
     * event as unconsumed.
     */
    private boolean adapterInvalid() {
        return getCurrentItem() == 0 && getChildCount() == 0;
    }

    private void init() {
        touchSlop = ViewConfiguration.getTouchSlop();
    }

    protected static boolean isFirstPage(ViewPager pager) {
        return pager.getCurrentItem() == 0;
    }

    /**
     * With no adapter only item 0 counts as last; with 5 pages item 4 is last, and an empty
     * adapter gives -1, so no item counts as last.
     */
    protected static boolean isLastPage(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        int currentItem = pager.getCurrentItem();
        return adapter == null ?
                currentItem == 0 :
                currentItem == adapter.getCount() - 1;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        final boolean canScroll;
        if (!v.isShown()) {
            canScroll = false;
        } else if (v != this && v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            PagerAdapter adapter = pager.getAdapter();
            if (adapter == null) {
                canScroll = false;
            } else {
                canScroll = (!isFirstPage(pager) || dx <= 0) &&
                        (!isLastPage(pager) || dx >= 0);
            }
        } else {
            canScroll = super.canScroll(v, checkV, dx, x, y);
        }
        return canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //prevent parent consuming touch event in initial state.
                requestDisallowInterceptTouchEvent(true);
                initX = ev.getX();
                initY = ev.getY();
                lastX = initX;
                break;

            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX(),
                        eventY = ev.getY();

                float dx = eventX - initX,
                        dy = eventY - initY;

                // Once isDragged is set, later moves skip the edge check and keep ancestors
                // blocked; a mostly vertical move past the slop also blocks them.
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    if (Math.abs(dx) > Math.abs(dy) && !isDragged) {
                        // Only the child views are checked (checkV false). dx here is the movement
                        // since the previous MOVE or DOWN, not the total since DOWN.
                        boolean childCanScroll = canScroll(this, false, (int) (eventX - lastX), (int) eventX, (int) eventY);
                        // dx is the total since DOWN, so a drag that started rightward on page 0
                        // releases the parent even if the last step was small.
                        if (isFirstPage(this) && dx > 0 && !childCanScroll) {
                            requestParentDisallowInterceptTouchEvent(false);
                        } else if (isLastPage(this) && dx < 0 && !childCanScroll) {
                            requestParentDisallowInterceptTouchEvent(false);
                        } else {
                            isDragged = true;
                            requestParentDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        isDragged = true;
                        requestParentDisallowInterceptTouchEvent(true);
                    }
                }
                // Updated on every move, including moves still inside the slop, so the next step's
                // delta is measured from this event.
                lastX = eventX;

                break;

            case MotionEvent.ACTION_CANCEL:
                isDragged = false;
                break;

            case MotionEvent.ACTION_UP:
                isDragged = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !adapterInvalid() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !adapterInvalid() && super.onTouchEvent(ev);
    }

    /**
     * Does nothing when the view has no parent.
     */
    protected void requestParentDisallowInterceptTouchEvent(boolean intercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(intercept);
        }
    }
}
