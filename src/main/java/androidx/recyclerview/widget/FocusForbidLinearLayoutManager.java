/*
 * A linear layout manager that stops the RecyclerView from scrolling toward focused children or
 * requested rectangles. It also catches IndexOutOfBoundsException from a layout pass.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拦截子视图的获焦请求，且不滚动到获焦的子视图
 */
public class FocusForbidLinearLayoutManager extends LinearLayoutManager {

    public FocusForbidLinearLayoutManager(Context context) {
        super(context);
    }

    public FocusForbidLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Returning true tells RecyclerView the focus request was handled, so it does not scroll
        // to the focused child.
        return true;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        // Returning false refuses the request without scrolling, in both overloads.
        return false;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is printed and dropped; layout stops wherever it was thrown.
            e.printStackTrace();
        }
    }
}
