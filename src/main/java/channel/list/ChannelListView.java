/*
 * View contract for a recycler list of channel content items.
 */
package channel.list;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface ChannelListView extends RecyclerContract.View<ChannelContList> {
}
