/*
 * A RelativeLayout that asks its parent not to intercept touches on every event it dispatches, so
 * this layout's children get gestures ahead of scrolling or swiping ancestors. The request is made
 * before normal dispatch.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * desc   :优先处理触摸手势，禁止父布局拦截
 */
public class PriorRelativeLayout extends RelativeLayout {

    public PriorRelativeLayout(Context context) {
        super(context);
    }

    public PriorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is repeated for each event because a ViewGroup resets the disallow-intercept flag
        // at the start of each new gesture, on ACTION_DOWN.
        requestParentDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only the direct parent is called, and a ViewGroup passes the request on up to its own
     * parent.
     */
    protected void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);

    }
}
