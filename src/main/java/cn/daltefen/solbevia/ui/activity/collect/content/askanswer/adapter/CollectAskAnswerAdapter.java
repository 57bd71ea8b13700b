/*
 * Feeds a RecyclerView with the ask-and-answer entries of a ChannelContList, one swipe row holder
 * per entry. The constructor takes the first page's list, addNewContent appends later pages,
 * setNewContent replaces the contents and removeItem drops one row, and each change is followed by
 * the matching RecyclerView notification. The cancel listener given at construction is handed to
 * every row holder created here, so cancel clicks leave the adapter through that listener.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.askanswer.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.activity.collect.content.askanswer.adapter.holder.NewsInfoAskAnswerViewHolderSwipe;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import favorite.ContentCancelListener;

public class CollectAskAnswerAdapter extends RecyclerAdapter<ChannelContList> {
    /**
     * The constructor replaces this initial list with the one getContList returns, not with a copy
     * made here, so every add, clear and remove below acts on that list.
     */
    private List<ListContObject> items = new ArrayList<>();
    private final ContentCancelListener listener;

    public CollectAskAnswerAdapter(Context context, ChannelContList channelContList, ContentCancelListener listener) {
        super(context);
        items = channelContList.getContList();
        this.listener = listener;
    }

    /**
     * The position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException; the
     * item is removed before notifyItemRemoved, so the count RecyclerView reads back already
     * matches.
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
        // The cast below works because onCreateViewHolder here returns only
        // NewsInfoAskAnswerViewHolderSwipe, whatever the viewType.
        ListContObject listObject = items.get(position);
        ((NewsInfoAskAnswerViewHolderSwipe) holder).bindData(listObject, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsInfoAskAnswerViewHolderSwipe(mInflater.inflate(R.layout.item_newsinfo_askanswer_cst_swipe, parent, false), listener);
    }

    @Override
    public void addNewContent(ChannelContList channelContList) {
        // With 10 rows and a page of 4 entries, startIndex is 10 and rows 10 to 13 are announced
        // as inserted; an empty page announces a range of 0.
        int startIndex = items.size();
        items.addAll(channelContList.getContList());
        notifyItemRangeInserted(startIndex, items.size() - startIndex);
    }

    @Override
    public void setNewContent(ChannelContList channelContList) {
        // The list is cleared and refilled, so the adapter keeps the same list object, and a full
        // rebind is signalled.
        items.clear();
        items.addAll(channelContList.getContList());
        notifyDataSetChanged();
    }
}
