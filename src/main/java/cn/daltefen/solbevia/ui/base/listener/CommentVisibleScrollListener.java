/*
 * Reports when a target position comes into or leaves full view of a LinearLayoutManager list,
 * using scroll direction as hysteresis. Each vertical scroll calls updateVisibility. It shows only
 * while scrolling down, once the last completely visible item has reached the target, and hides
 * only while scrolling up, once that item has fallen back to it. The callback fires only when the
 * stored flag changes, and other layout managers never change the state.
 */
package cn.daltefen.solbevia.ui.base.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CommentVisibleScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 评论列表可滚动到的位置
     */
    private final int targetPosition;
    private final VisibilityCallback callback;

    /**
     * true：可见 false：隐藏
     */
    private boolean visible;

    public CommentVisibleScrollListener(int position, VisibilityCallback callback) {
        this.targetPosition = position;
        this.callback = callback;
    }

    /**
     * Example: with target 5, scrolling up with last completely visible item 5 gives 5 >= 5, so
     * the target hides. With no fully visible item the position is -1, so any non-negative target
     * hides.
     */
    private boolean shouldHide(RecyclerView recyclerView, boolean scrollDown) {
        boolean shouldHide = false;
        LinearLayoutManager layoutManager = getLinearLayoutManager(recyclerView);
        if (layoutManager != null) {
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            shouldHide = !scrollDown && targetPosition >= lastVisibleItem;
        }
        return shouldHide;
    }

    /**
     * Example: with target 5, scrolling down with last completely visible item 6 gives 5 <= 6, so
     * the target shows; item 4 keeps it hidden.
     */
    private boolean shouldShow(RecyclerView recyclerView, boolean scrollDown) {
        boolean shouldShow = false;
        LinearLayoutManager layoutManager = getLinearLayoutManager(recyclerView);
        if (layoutManager != null) {
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            shouldShow = scrollDown && targetPosition <= lastVisibleItem;
        }
        return shouldShow;
    }

    private LinearLayoutManager getLinearLayoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        return null;
    }

    /**
     * 以指定的滚动方向更新可见状态
     *
     * @param recyclerView [RecyclerView]
     * @param scrollDown 是否向下滚动
     */
    public void updateVisibility(RecyclerView recyclerView, boolean scrollDown) {
        // visible starts false, so the first change reported is always a show.
        if (!visible && shouldShow(recyclerView, scrollDown)) {
            visible = true;
            callback.onVisibilityChanged(true);
        } else if (visible && shouldHide(recyclerView, scrollDown)) {
            visible = false;
            callback.onVisibilityChanged(false);
        }
    }

    /**
     * 设置可见状态
     * @param visibleState true：可见 false：隐藏
     */
    public void setVisibleState(boolean visibleState) {
        // Fires the callback even when the state is unchanged, so callers can force a show or hide
        // and resync the flag.
        visible = visibleState;
        callback.onVisibilityChanged(visibleState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A dy of 0 carries no direction, so such calls, as after a layout pass, are ignored.
        if (dy != 0) {
            boolean scrollDown = dy > 0;
            updateVisibility(recyclerView, scrollDown);
        }
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }
}
