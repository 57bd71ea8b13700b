package systemmessage;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

/**
 * The list screen of System letters: pages of ChannelContList.
 */
public interface SystemMessageView extends RecyclerContract.View<ChannelContList> {
}
