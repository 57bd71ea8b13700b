/*
 * Callbacks the comment apply presenter uses to push submitted content, error messages and
 * agreement tip text to the screen.
 */
package app.comment;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.UserInstruction;

public interface CommentApplyView extends BaseView {
    void showContent(CommentResource commentResource);

    void showError(String errorMessage);

    void showTipContent(UserInstruction userInstruction);
}
