/*
 * Adapts a node's ChannelContList without changes, handing context and content straight to
 * BaseChannelAdapter for all list behaviour.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.unity.content.pols.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;

public class PolsAdapter extends BaseChannelAdapter {

    public PolsAdapter(Context context, ChannelContList content) {
        super(context, content);
    }

}
