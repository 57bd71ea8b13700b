/*
 * Scroll callback for BetterNestedScrollView; the handler reads the view's current vertical scroll
 * offset.
 */
package app.scroll;

import androidx.core.widget.BetterNestedScrollView;

/**
 * description: 用于BetterNestedScrollView的滚动回调
 */
public class NestedScrollListener {
    public void onScrollChanged(BetterNestedScrollView v, int l, int t, int oldl, int oldt) {
        int scrollY = v.getScrollY();
    }
}
