/*
 * Recycler view contract specialized to ChannelContList, with no methods of its own.
 */
package app.channel.view;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface ChannelListView extends RecyclerContract.View<ChannelContList> {
}
