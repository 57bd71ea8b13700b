/*
 * Decides when a RecyclerView should take over a touch gesture from its children, using a stricter
 * test than the stock one. ACTION_DOWN and ACTION_POINTER_DOWN record the tracked finger and its
 * start point in shared fields. ACTION_MOVE then measures distance from that point against
 * `touchSlop` and the layout manager's scroll axes. The view intercepts only when this test and
 * `super.onInterceptTouchEvent` both agree. `setScrollingTouchSlop` keeps `touchSlop` in step with
 * the slop the superclass uses.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

public class BetterRecyclerView extends RecyclerView {

    /**
     * -1 until the first down event; `findPointerIndex` then finds no index, so ACTION_MOVE
     * returns false.
     */
    private int activePointerId = -1;
    private int downX, downY;// 记录按下时的触摸坐标
    /**
     * Set from the system's scaled slop in the constructor and reset by `setScrollingTouchSlop`.
     */
    private int touchSlop;
    
    //region 构造器
    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    //endregion

    //region 做事
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking drops the pointer-index bits, so a second finger's ACTION_POINTER_DOWN matches
        // its case instead of falling through.
        final int action = MotionEventCompat.getActionMasked(ev);
        final int pointerIndex;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /*
                 * Remember location of down touch.
                 * ACTION_DOWN always refers to pointer index 0.
                 */
                activePointerId = ev.getPointerId(0);
                // Adding 0.5 before the int cast rounds to nearest for non-negative coordinates,
                // e.g. 10.6 becomes 11.
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly pressed finger becomes the tracked one, and the start point resets to
                // where it landed.
                pointerIndex = MotionEventCompat.getActionIndex(ev);
                activePointerId = ev.getPointerId(pointerIndex);
                downX = (int) (ev.getX(pointerIndex) + 0.5f);
                downY = (int) (ev.getY(pointerIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = ev.findPointerIndex(activePointerId);
                // The tracked finger is absent from this event, so the view does not intercept and
                // does not ask the superclass.
                if (pointerIndex < 0) {
                    return false;
                }
                final int x = (int) (ev.getX(pointerIndex) + 0.5f);
                final int y = (int) (ev.getY(pointerIndex) + 0.5f);

                // The slop test runs only before a drag starts; once dragging, the event goes
                // straight to the superclass.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - downX;
                    final int dy = y - downY;
                    // Assumes a layout manager is set; the result depends on which axes it can
                    // scroll.
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;
                    // Example with slop 8 and a horizontal-only manager: dx=10, dy=20 fails
                    // because |dx| < |dy| and vertical scrolling is off, so a child can keep the
                    // vertical gesture.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // An accepted move still needs the superclass to agree; otherwise the result
                    // is false.
                    return startScroll && super.onInterceptTouchEvent(ev);
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // The superclass applies the constant first; this copy is then updated to match it.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            // Unknown constants leave `touchSlop` unchanged.
            default:
                break;
        }
    }
    //endregion
}
