package commentmessage;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

/**
 * The list screen of Replies to my comments: pages of ChannelContList.
 */
public interface CommentMessageView extends RecyclerContract.View<ChannelContList> {
}
