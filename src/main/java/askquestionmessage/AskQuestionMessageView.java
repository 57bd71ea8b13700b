package askquestionmessage;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

/**
 * The list screen of Questions put to me: pages of ChannelContList.
 */
public interface AskQuestionMessageView extends RecyclerContract.View<ChannelContList> {
}
