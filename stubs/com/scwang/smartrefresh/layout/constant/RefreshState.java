// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the states of a
// layout: pulled, released far enough, working, finishing.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false, false, false),
    PullDownToRefresh(true, false, true, false),
    PullUpToLoad(false, true, true, false),
    ReleaseToRefresh(true, false, true, false),
    ReleaseToLoad(false, true, true, false),
    Refreshing(true, false, false, true),
    Loading(false, true, false, true),
    RefreshFinish(true, false, false, false),
    LoadFinish(false, true, false, false);

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isDragging;
    /** The header or footer is open for its work. */
    public final boolean isOpening;

    RefreshState(boolean isHeader, boolean isFooter, boolean isDragging, boolean isOpening) {
        this.isHeader = isHeader;
        this.isFooter = isFooter;
        this.isDragging = isDragging;
        this.isOpening = isOpening;
    }
}
