/*
 * Extends the drag-and-swipe callback so chosen adapter positions can be neither dragged nor
 * swiped nor used as a drop target. getMovementFlags returns no flags for a fixed holder, and
 * onMove refuses a fixed target before the superclass can move anything. Positions are compared
 * with getAdapterPosition() at the time of each call.
 */
package cn.daltefen.solbevia.ui.base;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

/**
 * 配合 BaseItemDraggableAdapter 使用，可设置固定位置不可拖动
 */
public class FixItemDragAndSwipeCallback extends ItemDragAndSwipeCallback {

    /**
     * 固定位置，即不可拖动的位置数组
     */
    private int[] fixedPositions;

    /**
     * 配合 BaseItemDraggableAdapter 使用
     *
     * @param adapter baseAdapter 适配器
     */
    public FixItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    /**
     * 设置固定位置，这些位置不能被拖动
     *
     * @param fixedPositions 表示不能拖动的位置
     */
    public void setFixedPositions(int... fixedPositions) {
        // Keeps the array reference it is given. Calling with no arguments, or never calling,
        // leaves every position movable.
        this.fixedPositions = fixedPositions;
    }

    /**
     * 判断该位置是否被固定
     */
    protected boolean isFixedPosition(RecyclerView.ViewHolder viewHolder) {
        int currentPosition = viewHolder.getAdapterPosition();
        boolean isFixed = false;
        // A null array fixes nothing, and every entry is checked, so duplicates are harmless. E.g.
        // fixed {0, 3} with a holder at 3 gives true.
        if (fixedPositions != null) {
            for (int fixedPosition : fixedPositions) {
                isFixed |= (currentPosition == fixedPosition);
            }
        }
        return isFixed;
    }

    /**
     * 重写 getMovementFlags 方法，在固定指定位置
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // makeMovementFlags(0, 0) grants no drag or swipe direction, so neither gesture starts on
        // a fixed row.
        return isFixedPosition(viewHolder) ?
                ItemTouchHelper.Callback.makeMovementFlags(0, 0)
                : super.getMovementFlags(recyclerView, viewHolder);
    }

    /**
     * 重写 onMove 方法，不要把条目移动到固定位置
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder targetViewHolder) {
        // 目标位置不能是固定位置
        return !(isFixedPosition(targetViewHolder)) && super.onMove(recyclerView, viewHolder, targetViewHolder);
    }
}
