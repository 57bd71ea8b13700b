/*
 * Callbacks that CommentPresenter calls: one for a posted comment's result, one for its failure,
 * and two that receive the loaded Login, chosen by request type.
 */
package comment.mvp;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.Login;

public interface CommentView extends BaseView {

  void commentSuccess(CommentResource commentResource);

  void onCommentFailed();

  void showLoginInfo(Login loginInfo);

  void showUserInfo(Login info);
}
