/*
 * Adapter for the recommend channel list that adds nothing of its own and passes the context, the
 * content list and the card action handler to BaseChannelAdapter.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.recommend.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;

import listcard.ListCardActions;

public class RecChannelAdapter extends BaseChannelAdapter {

    public RecChannelAdapter(Context context, ChannelContList data, ListCardActions actions) {
        super(context, data, actions);
    }

}
