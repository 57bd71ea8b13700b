/*
 * Feeds a RecyclerView with the collected knowledge entries of a ChannelContList, one swipe row
 * holder per entry. The entries live in a single list that the constructor takes from the first
 * page, addNewContent extends, setNewContent refills and removeItem shortens by one. Each change
 * is followed by the matching RecyclerView notification. The CollectCancelListener passed in is
 * given to every row holder, so a row's cancel click reaches the listener without passing back
 * through the adapter.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.knowledge.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.activity.collect.content.knowledge.adapter.holder.NewsInfoKnowledgeViewHolderSwipe;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.collect.CollectCancelListener;

public class CollectKnowledgeAdapter extends RecyclerAdapter<ChannelContList> {
    /**
     * The constructor swaps this list for the one getContList returns, without copying it here, so
     * later edits act on that returned list.
     */
    private List<ListContObject> items = new ArrayList<>();
    private final CollectCancelListener listener;

    public CollectKnowledgeAdapter(Context context, ChannelContList channelContList,CollectCancelListener listener) {
        super(context);
        items =channelContList.getContList();
        this.listener = listener;
    }

    /**
     * The position must be within 0..size-1, or List.remove throws IndexOutOfBoundsException;
     * removing first keeps getItemCount in step when RecyclerView reacts to notifyItemRemoved.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below holds because onCreateViewHolder here builds only
        // NewsInfoKnowledgeViewHolderSwipe rows.
        ListContObject listContObject = items.get(position);
        ((NewsInfoKnowledgeViewHolderSwipe) holder).bindData(listContObject, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsInfoKnowledgeViewHolderSwipe(mInflater.inflate(R.layout.item_newsinfo_knowledge_cst_swipe,parent,false), listener);
    }

    @Override
    public void addNewContent(ChannelContList channelContList) {
        // With 7 rows and a page of 3, startIndex is 7 and rows 7 to 9 are announced as inserted;
        // a page with no entries announces 0 rows.
        int startIndex = items.size();
        items.addAll(channelContList.getContList());
        notifyItemRangeInserted(startIndex, items.size() - startIndex);
    }

    @Override
    public void setNewContent(ChannelContList channelContList) {
        // The list object is kept and refilled, and the whole list is rebound.
        items.clear();
        items.addAll(channelContList.getContList());
        notifyDataSetChanged();
    }
}
