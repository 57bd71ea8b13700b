package membercomment;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

/**
 * A member page's comments tab: pages of ChannelContList.
 */
public interface CommentView extends RecyclerContract.View<ChannelContList> {
}
