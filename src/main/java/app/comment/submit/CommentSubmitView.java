/*
 * View contract for comment submission: the submitted CommentResource on success, and separate
 * commit and network error messages.
 */
package app.comment.submit;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentResource;

public interface CommentSubmitView extends BaseView {

    void showContent(CommentResource commentResource);

    void showCommitError(String errorMsg);

    void showNetworkError(String errorMsg);
}
