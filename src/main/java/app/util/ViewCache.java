/*
 * Caches child-view lookups for each row view in a SparseArray stored as the view's tag, so
 * repeated lookups of the same id come from the map instead of findViewById.
 */
package app.util;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewWithCache(View convertView, int id) {

        // The view's tag must be left free for this map, since any other tag object makes this
        // cast throw ClassCastException.
        SparseArray<View> viewSparseArray = (SparseArray<View>) convertView.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<>();
            convertView.setTag(viewSparseArray);
        }
        View childView = viewSparseArray.get(id);
        // When the id is missing, null is stored, which reads back as a miss, so findViewById runs
        // again on every call for that id.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewSparseArray.put(id, childView);
        }
        return (T)childView;
    }
}
