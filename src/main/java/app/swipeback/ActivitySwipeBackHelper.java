/*
 * Adds swipe-back to an activity through a SwipeBackLayout. The host forwards its lifecycle:
 * onCreate builds the layout and clears the window and decor backgrounds, onPostCreate attaches it
 * to the activity, and onDestroy releases it. Every other method works on the layout, so calling
 * any of them before onCreate throws NullPointerException.
 */
package app.swipeback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class ActivitySwipeBackHelper {

    private final FragmentActivity activity;

    /**
     * Null until onCreate runs.
     */
    private SwipeBackLayout swipeLayout;

    public ActivitySwipeBackHelper(SwipeBackCapable swipeBackCapable) {
        // The argument must be both a FragmentActivity and an ISupportActivity; anything else is
        // rejected with a RuntimeException at construction.
        if (!(swipeBackCapable instanceof FragmentActivity
                && swipeBackCapable instanceof ISupportActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity and implements ISupportActivity");
        }
        this.activity = (FragmentActivity) swipeBackCapable;
    }

    private void initSwipeLayout() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);

        swipeLayout = new SwipeBackLayout(activity);
        swipeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onDestroy() {
        swipeLayout.onDestroy();
    }

    public SwipeBackLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void onCreate(Bundle savedInstanceState) {
        initSwipeLayout();
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Requires onCreate to have run first, since swipeLayout is only assigned there.
        swipeLayout.attachToActivity(activity);
    }

    /**
     * Set the edge level by index
     */
    public void setEdgeLevelIndex(int index) {
        swipeLayout.setEdgeLevel(index);
    }

    /**
     * Set the edge level
     */
    public void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel) {
        swipeLayout.setEdgeLevel(edgeLevel);
    }

    /**
     * Set the gesture available or not
     */
    public void setGestureEnabled(boolean enable) {
        swipeLayout.setEnableGesture(enable);
    }

    /**
     * If the fragment is in root fragment
     */
    public boolean isAtRootFragment() {
        // True for zero or one back stack entries, such as a single fragment, and false from two
        // entries upward.
        return activity.getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }
}
