package cn.daltefen.solbevia.ui.main.content.fragment.news.content.base;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

/**
 * View contract for channel lists; it only fixes the data type to ChannelContList.
 */
public interface ChannelContView extends RecyclerContract.View<ChannelContList> {

    /**
     * An empty feed that the server explained with a result code (the followed feed when logged
     * out or following nothing); only the follow channel shows it.
     */
    default void showEmptyMessage(String message) {
    }
}
