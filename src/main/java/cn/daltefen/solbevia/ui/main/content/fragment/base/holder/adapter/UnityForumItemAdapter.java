/*
 * Feeds a list of forum items into NewsInfoForumItemViewHolder rows, passing the same channel id
 * to every bind. The list is kept as given, so the count and the bound items follow its current
 * contents.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoForumItemViewHolder;

import java.util.List;

public class UnityForumItemAdapter extends RecyclerView.Adapter {
    private String channelId;

    private final List<ListContObject> items;

    public UnityForumItemAdapter(List<ListContObject> items, String channelId) {
        this.items = items;
        this.channelId = channelId;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only this holder type and ignores
        // viewType.
        NewsInfoForumItemViewHolder forumViewHolder = (NewsInfoForumItemViewHolder) holder;
        ListContObject item = this.items.get(position);
        forumViewHolder.bindData(item, this.channelId);
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        NewsInfoForumItemViewHolder forumViewHolder = new NewsInfoForumItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_newsinfo_forum_horizontalrecycler_item_view, parent, false));
        return forumViewHolder;
    }

}
