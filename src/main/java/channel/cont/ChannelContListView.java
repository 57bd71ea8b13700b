/*
 * View contract for a recycler screen that shows one channel's content list.
 */
package channel.cont;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface ChannelContListView extends RecyclerContract.View<ChannelContList> {
}
