package app.favorite;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface FavoriteView extends RecyclerContract.View<ChannelContList> {
    /**
     * Called only after the server confirms the delete for this adapter position.
     */
    void removeItem(int position);
}
