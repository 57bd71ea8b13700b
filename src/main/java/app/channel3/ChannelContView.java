package app.channel3;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

/**
 * 描述：频道 View
 */
public interface ChannelContView extends RecyclerContract.View<ChannelContList> {

}
