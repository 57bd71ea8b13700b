/*
 * Shows a titled section whose inner vertical list has one row per NodeObject. The constructor
 * looks up the title and the inner RecyclerView once. setData then fills the title and puts a new
 * FollowManagerColumnItemAdapter over the given list, so it must run after construction, and each
 * call replaces the previous adapter.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.FollowManagerColumnItemAdapter;

import java.util.List;

public class UserFollowColumnViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RecyclerView contentRecyclerView;

    public UserFollowColumnViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        ViewGroup cardContainer = itemView.findViewById(R.id.card_container);
        titleView = itemView.findViewById(R.id.label_title);
        contentRecyclerView = itemView.findViewById(R.id.cont_recycler_view);
    }

    public void setData(List<NodeObject> nodes) {
        titleView.setText(itemView.getContext().getString(R.string.slide_menu_section));
        // Nested scrolling is turned off so scroll gestures go to the outer list instead of being
        // taken by this inner one.
        contentRecyclerView.setFocusableInTouchMode(false);
        contentRecyclerView.setNestedScrollingEnabled(false);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        FollowManagerColumnItemAdapter adapterNode = new FollowManagerColumnItemAdapter(itemView.getContext(), nodes);
        contentRecyclerView.setAdapter(adapterNode);
    }
}
