package answerdetail;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

/**
 * One sort tab of a question's answers; more replies of one answer arrive through
 * showMoreComments.
 */
public interface AnswerDetailTabView extends RecyclerContract.View<ChannelContList> {
    void showMoreComments(ChannelContList content);
}
