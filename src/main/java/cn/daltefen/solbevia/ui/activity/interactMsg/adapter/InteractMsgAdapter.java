/*
 * Shows a list of question-and-answer rows held in one ChannelContList, each inflated from
 * item_someone_ask_me and filled by SomeoneAskMeViewHolder. The adapter keeps a single container
 * reference: setNewContent swaps it, addNewContent appends to its qaList, and both then redraw the
 * whole list.
 */
package cn.daltefen.solbevia.ui.activity.interactMsg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.activity.interactMsg.adapter.viewholder.SomeoneAskMeViewHolder;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import com.blankj.utilcode.util.EmptyUtils;

public class InteractMsgAdapter extends RecyclerAdapter<ChannelContList> {
    public InteractMsgAdapter(Context context,ChannelContList channelContList) {
        super(context);
        this.channelContList = channelContList;
    }
    private ChannelContList channelContList;
    @Override
    public int getItemCount() {
        // A null or empty container counts as zero rows; otherwise the row count is the size of
        // its qaList, which must then be non-null.
        if(EmptyUtils.isNotEmpty(channelContList)){
            return channelContList.getQaList().size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds SomeoneAskMeViewHolder; position
        // indexes straight into qaList.
        SomeoneAskMeViewHolder viewHolder = (SomeoneAskMeViewHolder) holder;
        viewHolder.bindData(channelContList.getQaList().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_someone_ask_me, parent, false);
        return new SomeoneAskMeViewHolder(itemView);
    }

    @Override
    public void addNewContent(ChannelContList newContMap) {
        // Appending needs an existing container; when channelContList is null or empty the new
        // items are not kept, so the first page has to arrive through setNewContent.
        if(EmptyUtils.isNotEmpty(channelContList)){
            channelContList.getQaList().addAll(newContMap.getQaList());
            notifyDataSetChanged();
        }
    }

    @Override
    public void setNewContent(ChannelContList newContMap) {
        channelContList = newContMap;
        notifyDataSetChanged();
    }
}
