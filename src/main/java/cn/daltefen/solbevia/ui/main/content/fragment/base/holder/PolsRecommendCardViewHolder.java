/*
 * Binds a recommendation card made of a title and two nested vertical lists. bindData sets the
 * divider visibility and the title, then gives each list a new layout manager and a new
 * UnityRecommendItemAdapter, or hides the list when it is null or empty. The holder keeps no item,
 * so nothing from a previous bind outlives the next call apart from the views themselves.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.adapter.UnityRecommendItemAdapter;

import java.util.ArrayList;

public class PolsRecommendCardViewHolder extends RecyclerView.ViewHolder {
    public View dividerTop;
    public View dividerBottom;

    public TextView title;
    public RecyclerView recyclerView;
    public RecyclerView recyclerView2;

    public PolsRecommendCardViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);

        title = itemView.findViewById(R.id.title);
        recyclerView = itemView.findViewById(R.id.recyclerview);
        recyclerView2 = itemView.findViewById(R.id.recyclerview2);
    }

    /**
     * isDividerBo shows the bottom divider, and hideDividerTop hides the top divider; the two
     * flags are independent.
     */
    public void bindData(ArrayList<ListContObject> list, ArrayList<ListContObject> list2, String name, boolean isDividerBo, boolean hideDividerTop) {
        dividerBottom.setVisibility(isDividerBo ? View.VISIBLE : View.GONE);
        dividerTop.setVisibility(hideDividerTop ? View.GONE : View.VISIBLE);
        title.setText(name);
        // A new LinearLayoutManager and adapter are built on every bind, replacing whatever the
        // previous item left. Nested scrolling is turned off so the inner list does not scroll
        // separately from the outer feed.
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(new UnityRecommendItemAdapter(list));
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // The second list follows the same rules on its own. For example, an empty list with a
        // three-item list2 shows only recyclerView2.
        if (list2 != null && list2.size() > 0) {
            recyclerView2.setVisibility(View.VISIBLE);
            recyclerView2.setNestedScrollingEnabled(false);
            recyclerView2.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView2.setAdapter(new UnityRecommendItemAdapter(list2));
        } else {
            recyclerView2.setVisibility(View.GONE);
        }
    }

}
