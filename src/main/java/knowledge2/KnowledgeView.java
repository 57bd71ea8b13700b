/*
 * Recycler view contract specialised to ChannelContList pages; it adds no methods of its own.
 */
package knowledge2;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface KnowledgeView extends RecyclerContract.View<ChannelContList> {
}
