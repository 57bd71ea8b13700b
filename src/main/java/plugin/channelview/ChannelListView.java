package plugin.channelview;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

/**
 * 频道列表的view层接口
 */

public interface ChannelListView extends RecyclerContract.View<ChannelContList> {

}
