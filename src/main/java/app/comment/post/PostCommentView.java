/*
 * View contract for posting: one callback for a returned comment, one for failure.
 */
package app.comment.post;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentResource;

public interface PostCommentView extends BaseView {

    void commentSuccess(CommentResource s);

    void showError();
}
