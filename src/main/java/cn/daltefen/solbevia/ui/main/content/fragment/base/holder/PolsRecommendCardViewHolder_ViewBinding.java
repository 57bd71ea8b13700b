/*
 * Binds the recommendation-card holder's four views from source: two dividers, the title and the
 * RecyclerView. No click handling is set up. unbind nulls these views and throws if it has already
 * run.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class PolsRecommendCardViewHolder_ViewBinding implements Unbinder {
    private PolsRecommendCardViewHolder target;

    public PolsRecommendCardViewHolder_ViewBinding(PolsRecommendCardViewHolder target, View source) {
        this.target = target;

        target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
        target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Throws if the recyclerview id is missing or is not a RecyclerView, so a binding that
        // finishes construction has recyclerView set.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PolsRecommendCardViewHolder target = this.target;
        // With no listeners to remove, unbind only performs the double-call check and clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dividerTop = null;
        target.dividerBottom = null;
        target.title = null;
        target.recyclerView = null;
    }
}
