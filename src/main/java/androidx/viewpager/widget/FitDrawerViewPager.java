/*
 * Keeps nested drags to itself but hands a horizontal drag to its parent at the first page, and
 * optionally at the last page, for example so a drawer can open. DOWN blocks ancestor
 * interception. The first horizontal move past the touch slop then checks edge, direction and
 * whether a child under the finger can scroll, and mIsDragged holds the decision until UP or
 * CANCEL. Two fit flags, set through setFitDirection, choose which edges may release the drag.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * <p>Hands horizontal drags past the first page (and, if enabled, past the
 * last page) to the parent, e.g. a drawer layout.</p>
 */
public class FitDrawerViewPager extends HackyViewPager {

    public FitDrawerViewPager(Context context) {
        super(context);
        init();
    }

    public FitDrawerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Bit flags for setFitDirection, 64 and 128; OR them together to enable both edges.
     */
    public static final int FIT_END = 1<<6;
    public static final int FIT_START = 1<<7;

    private float mLastX;
    private boolean mIsDragged;
    private float mInitX;
    private float mInitY;
    private int mTouchSlop;
    /**
     * Release at the start edge is on by default; release at the end edge is off.
     */
    private boolean mFitStartEnable = true;
    private boolean mFitEndEnable;
    /**
     * True when at item 0 with no page views attached; both touch handlers then leave the event
     * unconsumed.
     */
    private boolean adapterInvalid() {
        return getCurrentItem() == 0 && getChildCount() == 0;
    }

    private void init() {
        mTouchSlop = ViewConfiguration.getTouchSlop();
    }

    protected static boolean isFirstPage(ViewPager pager) {
        return pager.getCurrentItem() == 0;
    }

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
                float eventX = ev.getX();
                mInitX = eventX;
                mLastX = eventX;
                float eventY = ev.getY();
                mInitY = eventY;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX(),
                        moveY = ev.getY();

                float dx = moveX - mInitX,
                        dy = moveY - mInitY;

                if (Math.abs(dx) >= mTouchSlop || Math.abs(dy) >= mTouchSlop) {
                    if (Math.abs(dx) > Math.abs(dy) && !mIsDragged) {
                        // The delta passed here runs from the previous event, while dx and dy run
                        // from DOWN; coordinates are truncated to ints.
                        boolean childCanScroll = canScroll(this, false, (int) (moveX - mLastX), (int) moveX, (int) moveY);
                        // Example: on page 0 with start release enabled, a 30 px rightward drag
                        // that no child can absorb lets the parent intercept; with mFitEndEnable
                        // false, a leftward drag on the last page stays here.
                        if (mFitStartEnable
                                && isFirstPage(this) && dx > 0 && !childCanScroll) {
                            requestParentDisallowInterceptTouchEvent(false);
                        } else if (mFitEndEnable &&
                                isLastPage(this) && dx < 0 && !childCanScroll) {
                            requestParentDisallowInterceptTouchEvent(false);
                        } else {
                            mIsDragged = true;
                            requestParentDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        mIsDragged = true;
                        requestParentDisallowInterceptTouchEvent(true);
                    }
                }
                mLastX = moveX;

                break;

            case MotionEvent.ACTION_CANCEL:
                mIsDragged = false;
                break;

            case MotionEvent.ACTION_UP:
                mIsDragged = false;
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

    protected void requestParentDisallowInterceptTouchEvent(boolean intercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(intercept);
        }
    }

    /**
     * Only switches flags on: a bit missing from the argument leaves its flag as it was, so
     * passing FIT_START alone keeps an end edge that was already enabled.
     */
    public void setFitDirection(int fitStart) {
        if ((fitStart & FIT_START) == FIT_START) {
            mFitStartEnable = true;
        }
        if ((fitStart & FIT_END) == FIT_END) {
            mFitEndEnable = true;
        }
    }
}
