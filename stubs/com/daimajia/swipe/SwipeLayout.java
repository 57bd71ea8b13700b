// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no registry serves: a row whose top (last) child
// the user drags to the left to uncover the buttons of the child below it; let go, it snaps open or shut. A tap on a
// shut row is its list's item click, a long press its item long click; a tap on an open row shuts it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode {
        /** The buttons lie still under the row. */
        LayDown,
        /** The buttons are pulled in along with the row. */
        PullOut
    }

    public interface OnOpenListener {
        void onOpen(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private final GestureDetector tapDetector;
    private final List<OnOpenListener> openListeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private float downX, downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == surface() && bottomWidth() > 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-bottomWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return bottomWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                layoutBottom(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > bottomWidth() / 2);
                if (open) notifyOpen();
                dragHelper.settleCapturedViewAt(open ? -bottomWidth() : 0, 0);
                invalidate();
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (surface().getLeft() != 0) close(true);
                else performItem(false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performItem(true);
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addOnOpenListener(OnOpenListener listener) {
        if (!openListeners.contains(listener)) openListeners.add(listener);
    }

    private void notifyOpen() {
        for (OnOpenListener l : new ArrayList<>(openListeners)) l.onOpen(this);
    }

    public void close(boolean smooth) {
        moveSurface(0, smooth);
    }

    private void moveSurface(int left, boolean smooth) {
        View surface = surface();
        if (surface == null) return;
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, 0)) {
            invalidate();
        } else {
            surface.offsetLeftAndRight(left - surface.getLeft());
            layoutBottom(left);
        }
    }

    /** Hands a tap (or long press) on the row to the list it lies in, as the list does for its plain rows. */
    private void performItem(boolean longPress) {
        if (!(getParent() instanceof AdapterView)) return;
        AdapterView<?> list = (AdapterView<?>) getParent();
        int position = list.getPositionForView(this);
        long id = list.getItemIdAtPosition(position);
        if (!longPress) list.performItemClick(this, position, id);
        else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, this, position, id);
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottom() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int bottomWidth() {
        View bottom = bottom();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void layoutBottom(int surfaceLeft) {
        View bottom = bottom();
        if (bottom == null) return;
        bottom.setVisibility(surfaceLeft == 0 ? INVISIBLE : VISIBLE); // a shut row's buttons take no taps
        int right = showMode == ShowMode.PullOut ? getWidth() + surfaceLeft + bottom.getMeasuredWidth() : getWidth();
        bottom.layout(right - bottom.getMeasuredWidth(), bottom.getTop(), right, bottom.getBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = surface();
        int surfaceLeft = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (surface != null && surfaceLeft != 0) surface.offsetLeftAndRight(surfaceLeft);
        layoutBottom(surface == null ? 0 : surface.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        tapDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // a sideways drag is the row's; an upright one is left to the list to scroll
            float dx = Math.abs(event.getX() - downX);
            if (dx > dragHelper.getTouchSlop() && dx > Math.abs(event.getY() - downY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }
}
