/*
 * Feeds a RecyclerView with collected news entries, one swipe row holder per entry. Unlike a list
 * taken straight from the page, the entries are copied into the adapter's own final list, which
 * addNewContent extends, setNewContent refills and removeList shortens, each followed by the
 * matching RecyclerView notification. The CancelClickListener passed to the constructor goes to
 * every row holder, so a row's cancel click reaches it directly.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.activity.collect.content.news.adapter.holder.NewsInfoItemViewHolderSwipe;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.favorite.CancelClickListener;

public class CollectNewsAdapter extends RecyclerAdapter<ChannelContList> {

    /**
     * Owned by the adapter and never reassigned, so structural changes to the source page list do
     * not change the rows.
     */
    private final List<ListContObject> items = new ArrayList<>();
    private final CancelClickListener listener;

    public CollectNewsAdapter(Context context, ChannelContList channelContList,  CancelClickListener listener) {
        super(context);
        // The clear has no effect on the new empty list; addAll then copies the page's entries in.
        items.clear();
        items.addAll(channelContList.getContList());
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below holds because onCreateViewHolder here builds only
        // NewsInfoItemViewHolderSwipe rows.
        ListContObject listContObject = items.get(position);
        ((NewsInfoItemViewHolderSwipe) holder).bindData(listContObject, true, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsInfoItemViewHolderSwipe(mInflater.inflate(R.layout.item_newsinfo_news_cst_swipe, parent, false),listener);
    }


    /**
     * The position must be within 0..size-1, or List.remove throws IndexOutOfBoundsException;
     * removal happens before the notify, so the item count already matches.
     */
    public void removeList(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void addNewContent(ChannelContList channelContList) {
        // With 20 rows and a page of 5, startIndex is 20 and rows 20 to 24 are announced as
        // inserted; an empty page gives a range of 0.
        int startIndex = items.size();
        items.addAll(channelContList.getContList());
        notifyItemRangeInserted(startIndex, items.size() - startIndex);
    }

    @Override
    public void setNewContent(ChannelContList channelContList) {
        // The contents are replaced in place and the whole list is rebound.
        items.clear();
        items.addAll(channelContList.getContList());
        notifyDataSetChanged();
    }
}
