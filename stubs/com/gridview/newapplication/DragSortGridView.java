// Stand-in for the private DragSortGridView library (com.gridview.newapplication), which no registry serves:
// a grid whose items the user drags to reorder them (after a long press in drag model 1, at once in model 0);
// the adapter moves its data and the grid redraws.
package com.gridview.newapplication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DragSortGridView extends GridView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int dragModel;
    private int dragPosition = INVALID_POSITION;

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) setNumColumns(4);
        setOnItemLongClickListener((parent, view, position, id) -> {
            if (dragModel != 1) return false;
            dragPosition = position;
            return true;
        });
    }

    /** 0: an item is dragged as soon as it is touched; 1: after a long press. */
    public void setDragModel(int model) {
        dragModel = model;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragModel == 0 && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        }
        return dragPosition != INVALID_POSITION && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                ListAdapter adapter = getAdapter();
                if (target != INVALID_POSITION && target != dragPosition && adapter instanceof DragAdapter) {
                    ((DragAdapter) adapter).onDataModelMove(dragPosition, target);
                    dragPosition = target;
                    ((DragAdapter) adapter).notifyDataSetChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                super.onTouchEvent(ev);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
