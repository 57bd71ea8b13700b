// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.adapters), which no registry serves: a list adapter whose
// rows are swipe layouts; the subclass makes a row (generateView) and fills it (fillValues). In Single mode,
// opening one row closes the others.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private Attributes.Mode mode = Attributes.Mode.Multiple;
    private final Set<SwipeLayout> shownLayouts = Collections.newSetFromMap(new WeakHashMap<>());

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    public void closeAllItems() {
        for (SwipeLayout layout : shownLayouts) layout.close(true);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps the open or shut state it had; the library's adapter sets each reused
        // row to the state it recorded for its new position.
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                SwipeLayout layout = (SwipeLayout) swipe;
                shownLayouts.add(layout);
                layout.addOnOpenListener(opened -> {
                    if (mode != Attributes.Mode.Single) return;
                    for (SwipeLayout other : shownLayouts) {
                        if (other != opened) other.close(true);
                    }
                });
            }
        }
        fillValues(position, v);
        return v;
    }
}
