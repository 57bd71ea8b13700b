// Stand-in for the private DragSortGridView library (com.gridview.newapplication), which no registry serves:
// the adapter of a DragSortGridView, told when the user drags an item to a new place.
package com.gridview.newapplication;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class DragAdapter extends BaseAdapter {
    /** The view that follows the finger while the item at {@code position} is dragged. */
    public View copyView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /** Moves the item at {@code oldPosition} to {@code newPosition} (an index in the list after its removal). */
    public abstract void onDataModelMove(int oldPosition, int newPosition);
}
