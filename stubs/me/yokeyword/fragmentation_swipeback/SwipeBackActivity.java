// Stand-in for Fragmentation's swipe-back (me.yokeyword.fragmentation_swipeback), which no registry serves: an
// activity the user closes by dragging it off from the left edge, through the project's ActivitySwipeBackHelper.
package me.yokeyword.fragmentation_swipeback;

import android.os.Bundle;

import app.swipeback.ActivitySwipeBackHelper;
import app.swipeback.SwipeBackCapable;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackActivity extends SupportActivity implements SwipeBackCapable {
    final ActivitySwipeBackHelper mDelegate = new ActivitySwipeBackHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mDelegate.getSwipeLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        mDelegate.setGestureEnabled(enable);
    }

    public void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel) {
        mDelegate.setEdgeLevel(edgeLevel);
    }

    public void setEdgeLevel(int widthPixel) {
        mDelegate.setEdgeLevelIndex(widthPixel);
    }

    /** The activity is dragged off only while its root fragment is on top; above it, the fragments are. */
    @Override
    public boolean swipeBackPriority() {
        return mDelegate.isAtRootFragment();
    }

    /** Whether the user may close this activity by swiping; read once it is created. */
    protected boolean enableSwipeBack() {
        return true;
    }
}
