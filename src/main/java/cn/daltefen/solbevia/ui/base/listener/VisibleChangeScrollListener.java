/*
 * Tells a callback whether a given adapter position is the first visible item of a
 * LinearLayoutManager list, calling it only when that answer changes. Every onScrolled re-checks,
 * horizontal and zero-distance calls included. The state starts hidden.
 */
package cn.daltefen.solbevia.ui.base.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VisibleChangeScrollListener extends RecyclerView.OnScrollListener {

    private int targetPosition;
    private VisibleChangeCallback callback;
    private boolean visible;

    public VisibleChangeScrollListener(int targetPosition, VisibleChangeCallback callback) {
        this.targetPosition = targetPosition;
        this.callback = callback;
    }

    /**
     * A partly shown first item counts. For example, target 0 stays visible until item 1 becomes
     * first. Non-linear managers always answer false.
     */
    private boolean isTargetFirstVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            return targetPosition == firstVisibleItem;
        }
        return false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!visible && isTargetFirstVisible(recyclerView)) {
            visible = true;
            callback.onVisibleChanged(true);
        } else if (visible && !isTargetFirstVisible(recyclerView)) {
            visible = false;
            callback.onVisibleChanged(false);
        }
    }

    public interface VisibleChangeCallback {
        void onVisibleChanged(boolean visible);
    }
}
