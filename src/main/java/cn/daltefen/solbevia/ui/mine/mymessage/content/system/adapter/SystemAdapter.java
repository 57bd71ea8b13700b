/*
 * Shows the items of a ChannelContList as rows built from the item_system layout and bound by
 * SystemViewHolder. The row count, binding and appending all work on the list inside the currently
 * held contList. addNewContent grows that list in place, while setNewContent swaps in a different
 * object. Both then call notifyDataSetChanged, so every row is redrawn.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.SystemViewHolder;

public class SystemAdapter extends RecyclerAdapter<ChannelContList> {
    private final Context context;
    private ChannelContList contList;

    public SystemAdapter(Context context, ChannelContList contList) {
        super(context);
        this.context = context;
        this.contList = contList;
    }

    @Override
    public int getItemCount() {
        // contList comes from the constructor or from setNewContent and must not be null, or this
        // call throws.
        return contList.getContList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SystemViewHolder instances.
        SystemViewHolder viewHolder = (SystemViewHolder) holder;
        viewHolder.bindData(context, contList.getContList().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_system, parent, false);
        return new SystemViewHolder(view);
    }

    @Override
    public void addNewContent(ChannelContList channelContList) {
        // Appends to the current list object in place, so rows already shown keep their positions
        // and the new items follow them.
        contList.getContList().addAll(channelContList.getContList());
        notifyDataSetChanged();
    }

    @Override
    public void setNewContent(ChannelContList channelContList) {
        // Replaces the reference rather than merging, so later appends go into this new object's
        // list.
        this.contList = channelContList;
        notifyDataSetChanged();
    }
}
