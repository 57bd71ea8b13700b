/*
 * Feeds a RecyclerView with ask-answer cards. Each row inflates the card layout, wraps it in
 * UserTopicDetailAskAnswerRecyclerCardViewHolder and fills it from the ListContObject at the same
 * position.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

public class UserTopicDetailAskAnswerRecyclerCardItemAdapter
        extends RecyclerAdapter<ChannelContList> {
    /**
     * Held by reference from the constructor and never copied, so changes the caller makes to this
     * list appear once the adapter is notified.
     */
    ArrayList<ListContObject> listItems;

    public UserTopicDetailAskAnswerRecyclerCardItemAdapter(
            Context context, ArrayList<ListContObject> listItems) {
        super(context);
        this.listItems = listItems;
    }

    /**
     * Rows come only from listItems; both ChannelContList hooks leave it unchanged.
     */
    @Override
    public void setNewContent(ChannelContList data) {}

    @Override
    public void addNewContent(ChannelContList data) {}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =
                mInflater.inflate(R.layout.item_news_topic_detail_askanswer_recycler_card, parent,
                        false);
        return new UserTopicDetailAskAnswerRecyclerCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserTopicDetailAskAnswerRecyclerCardViewHolder myHolder =
                (UserTopicDetailAskAnswerRecyclerCardViewHolder) holder;
        // The cast is unchecked, so every holder created by onCreateViewHolder must be the card
        // holder. Passes true as isShowComment.
        myHolder.fillData(true, listItems.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view stays empty instead of failing in size().
        if (listItems != null) {
            return listItems.size();
        } else {
            return 0;
        }
    }
}
