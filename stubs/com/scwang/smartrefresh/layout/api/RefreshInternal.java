// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: a header or
// footer view that the refresh layout moves and tells about the pull, the release, the work and its end.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the layout knows the view's height. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** The view is shown by {@code offset} pixels, {@code percent} of its height; dragged by the user or animated. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The user let go far enough to start the work. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The work starts: the view is fully open. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The work ended; returns how long, in ms, the view stays open before it closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
