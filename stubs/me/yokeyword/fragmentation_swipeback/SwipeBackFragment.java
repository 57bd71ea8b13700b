// Stand-in for Fragmentation's swipe-back (me.yokeyword.fragmentation_swipeback), which no registry serves: a
// fragment the user pops by dragging it off from the left edge, through the project's FragmentSwipeBackHelper.
package me.yokeyword.fragmentation_swipeback;

import android.os.Bundle;
import android.view.View;

import app.swipeback.FragmentSwipeBackCapable;
import app.swipeback.FragmentSwipeBackHelper;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackFragment extends SupportFragment implements FragmentSwipeBackCapable {
    final FragmentSwipeBackHelper mDelegate = new FragmentSwipeBackHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDelegate.onViewCreated(view, savedInstanceState);
        setSwipeBackEnable(enableSwipeBack());
    }

    @Override
    public void onDestroyView() {
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    /** Wraps the fragment's view in the swipe layout; onCreateView returns what this returns. */
    protected View attachToSwipeBack(View view) {
        return mDelegate.attachToView(view);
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

    public void setParallaxOffset(float offset) {
        mDelegate.setParallaxOffset(offset);
    }

    /** Whether the user may pop this fragment by swiping. */
    protected boolean enableSwipeBack() {
        return true;
    }
}
