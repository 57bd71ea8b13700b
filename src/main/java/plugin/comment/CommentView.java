/*
 * Callbacks for the application screen: an error message, the submission result, and the agreement
 * tip content.
 */
package plugin.comment;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.UserInstruction;

/**
 * @description: 入驻申请
 */

public interface CommentView extends BaseView {

    void showError(String msg);

    void showContent(CommentResource commentResource);

    void showTipContent(UserInstruction userInstruction);


}
