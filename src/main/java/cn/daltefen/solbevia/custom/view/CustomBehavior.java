/*
 * Extends the app bar's drag-and-fling behavior so that a fling still running when a nested scroll
 * begins is stopped before the scroll is applied.
 */
package cn.daltefen.solbevia.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller overScroller;

    /**
     * This constructor installs no scroller, so onNestedPreScroll never aborts anything.
     */
    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    // replaces the scroller of the grandparent behavior so a running fling can be stopped
    private void initScroller(Context context) {
        if (overScroller != null) {
            return;
        }
        overScroller = new OverScroller(context);

        try {
            // The field is looked up two classes above the runtime class; if it is missing or
            // inaccessible, the exception is ignored and the base class never drives the new
            // scroller.
            Class<?> superBehavior = getClass().getSuperclass().getSuperclass();
            Field mScroller = superBehavior.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, overScroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // computeScrollOffset returns true while a fling is in progress; aborting it keeps the
        // fling from fighting the new scroll offsets.
        if (overScroller != null && overScroller.computeScrollOffset()) {
            overScroller.abortAnimation();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // ACTION_DOWN gets no extra handling, and every event goes on to the base behavior.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return super.onTouchEvent(parent, child, ev);
    }
}
