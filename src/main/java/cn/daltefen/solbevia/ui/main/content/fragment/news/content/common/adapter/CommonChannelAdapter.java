/*
 * Binds a common channel's content list through BaseChannelAdapter with no added behavior. It
 * gives CommonChannelFragment its own adapter type.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.common.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;

import listcard.ListCardActions;

public class CommonChannelAdapter extends BaseChannelAdapter {
    public CommonChannelAdapter(Context context, ChannelContList channelcont, ListCardActions listCardActions) {
        super(context, channelcont, listCardActions);
    }
}
