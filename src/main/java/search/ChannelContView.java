/*
 * Recycler view contract typed to ChannelContList, adding no members of its own.
 */
package search;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface ChannelContView extends RecyclerContract.View<ChannelContList> {
}
