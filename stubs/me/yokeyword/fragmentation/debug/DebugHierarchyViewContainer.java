// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: the view of the debug
// dialog, one indented row per fragment of the tree it is given.
package me.yokeyword.fragmentation.debug;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import app.debug.FragmentNode;

/**
 * Unlike Fragmentation's own container, whose rows expand and collapse a fragment's children when
 * tapped, this stub lists the whole tree at once as plain text rows.
 */
public class DebugHierarchyViewContainer extends ScrollView {
    private final LinearLayout list;

    public DebugHierarchyViewContainer(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void bindFragmentRecords(List<FragmentNode> nodes) {
        list.removeAllViews();
        if (nodes == null || nodes.isEmpty()) {
            addRow("No fragments", 0);
            return;
        }
        addRows(nodes, 0);
    }

    private void addRows(List<FragmentNode> nodes, int depth) {
        for (FragmentNode node : nodes) {
            addRow(node.name, depth);
            if (node.children != null) addRows(node.children, depth + 1);
        }
    }

    private void addRow(CharSequence text, int depth) {
        int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(unit * (depth + 1), unit / 2, unit, unit / 2);
        list.addView(row);
    }
}
