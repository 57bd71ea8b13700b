/*
 * Channel list view contract; showChannelList receives next-page results, separate from the
 * inherited first-page display.
 */
package app.channel;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface ChannelContView extends RecyclerContract.View<ChannelContList> {

    void showChannelList(ChannelContList channelContList);
}
