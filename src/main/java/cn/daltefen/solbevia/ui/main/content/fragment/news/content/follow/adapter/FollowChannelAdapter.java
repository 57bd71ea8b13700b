/*
 * Adds a user-follow header card to the channel list for logged-in users. The card is a
 * ListContObject with card mode "100", put at index 0 on construction and after each
 * setNewContent, and only when the list already has items. getItemViewType parses each item's card
 * mode as its view type. Type 100 goes to NewsInfoUserFollowViewHolder in create and bind, and all
 * other types go to the base adapter.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.follow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.session.LoginSession;

import app.util.NumberParser;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoUserFollowViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;

import listcard.ListCardActions;

public class FollowChannelAdapter extends BaseChannelAdapter {

    public FollowChannelAdapter(Context context, ChannelContList channelcont, ListCardActions listCardActions) {
        super(context, channelcont, listCardActions);
        // Login is checked only here and in setNewContent. A later login does not add the card
        // until new content is set.
        if (LoginSession.isLoggedIn()) {
            addFollowCard();
        }
    }

    // Inserts the user-follow header card (card mode "100") at the top of a non-empty list
    private void addFollowCard() {
        if (mChannelShowList != null && !mChannelShowList.isEmpty()) {
            ListContObject followCard = new ListContObject();
            followCard.setCardMode("100");
            mChannelShowList.add(0, followCard);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Card modes are strings. Parsing turns "100" into view type 100, which matches the checks
        // in create and bind.
        return NumberParser.parseIntOrZero(mChannelShowList.get(position).getCardMode());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ListContObject listContObject = mChannelShowList.get(position);
        if (viewType == 100) {
            NewsInfoUserFollowViewHolder followViewHolder = (NewsInfoUserFollowViewHolder) holder;
            followViewHolder.bindData(listContObject);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 100) {
            View rootView = mInflater.inflate(R.layout.item_newsinfo_user_follow_view, parent, false);
            holder = new NewsInfoUserFollowViewHolder(rootView);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void setNewContent(ChannelContList channelcont) {
        super.setNewContent(channelcont);
        // Runs after super.setNewContent, so the empty check and the insert both see the list as
        // that call leaves it.
        if (LoginSession.isLoggedIn()) {
            addFollowCard();
        }
    }
}
