/*
 * View contract for a recycler screen whose list data is ChannelContList.
 */
package channel;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface ChannelContView extends RecyclerContract.View<ChannelContList>{

}
