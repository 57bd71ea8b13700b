/*
 * View contract for the collected list that adds removing one row by its position.
 */
package app.collect;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface CollectView extends RecyclerContract.View<ChannelContList> {

    void removeItem(int pos);
}
