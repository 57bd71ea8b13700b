package cn.daltefen.solbevia.custom.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a TagFlowLayout: one view per item from createView, and the hooks the layout calls when
 * an item turns selected or unselected.
 */
public abstract class TagAdapter2<T> {

    private final List<T> data;
    private int selectedPosition = -1;

    public TagAdapter2(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The item shown as selected when the layout is (re)filled; -1 for none.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public abstract View createView(FlowLayout parent, int position, T t);

    public void onItemSelected(int position, View view) {
    }

    public void onItemUnselected(int position, View view) {
    }
}
