/*
 * View contract for the saved-content list; it adds removing a single row by position to the
 * generic recycler view.
 */
package favorite;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface MyCollectView extends RecyclerContract.View<ChannelContList> {

    void removeItem(int position);

}
