/*
 * View contract filled by AnswerDetailPresenter: receives a loaded content list or one returned
 * comment.
 */
package app.answer;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.CommentResource;

public interface CommentDetailView extends BaseView {
    void showContent(ChannelContList list);

    void showComment(CommentResource comment);
}
