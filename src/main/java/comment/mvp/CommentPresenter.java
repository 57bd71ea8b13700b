/*
 * Sends comment and user-detail requests through mRemoteRepository and reports each outcome to a
 * CommentView. Each method subscribes an anonymous RequestObserver whose callbacks reach the view
 * only through viewCall, using small static helpers that take the view as an argument. postComment
 * applies RxTransformers.ioToMainTransformer before subscribing, while loadUserDetail subscribes
 * directly and adds its Disposable to mCompositeDisposable. Both methods return void, so callers
 * get no handle on the request.
 */
package comment.mvp;

import android.text.TextUtils;

import app.event.PostCommentEvent;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.Login;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class CommentPresenter extends BasePresenter<CommentView> {



  public CommentPresenter(CommentView view) {
    super(view);
  }

  /**
   * The eight commentEvent fields are passed by position, so their order must match
   * getPostComment's parameter list.
   */
  public void postComment(PostCommentEvent commentEvent) {
    mRemoteRepository
            .getPostComment(commentEvent.type, commentEvent.subType, commentEvent.contId, commentEvent.parentId,
                    commentEvent.quoteId, commentEvent.content, commentEvent.imageUrl, commentEvent.extra)
            .compose(RxTransformers.ioToMainTransformer())
            .subscribe(
                    new RequestObserver<CommentResource>() {
                      // Passes the returned resource to the view first, then calls switchState(4),
                      // the same state loadUserDetail sets on success.
                      private static void showCommentSuccess(CommentResource resource, CommentView view) {
                        view.commentSuccess(resource);
                        view.switchState(4);
                      }

                      // Left empty, so this request's Disposable is not added to
                      // mCompositeDisposable here.
                      @Override
                      protected void onRequestStart(Disposable disposable) {
                      }

                      @Override
                      protected void onRequestEnd() {}

                      @Override
                      protected void onRequestSuccess(CommentResource resource) {
                        // CommentPresenter.this names the enclosing presenter from inside the
                        // anonymous observer, and the lambda runs showCommentSuccess on whatever
                        // view viewCall supplies.
                        CommentPresenter.this.viewCall(
                                view -> showCommentSuccess(resource, view));
                      }

                      @Override
                      protected void onRequestFailure(Throwable e, boolean netWork) {
                        // Network and other failures are handled the same way: the Throwable and
                        // the netWork flag are ignored, and only onCommentFailed is called.
                        CommentPresenter.this.viewCall(CommentView::onCommentFailed);
                      }
                    });
  }

  /**
   * requetType decides which view callback receives the loaded Login. Any value other than
   * request_normal, null included, goes to showLoginInfo.
   */
  public void loadUserDetail(String userId, String requetType) {
    mRemoteRepository
            .getUserDetailInfo(userId)
            .subscribe(
                    new RequestObserver<Login>() {

                      // The netWork flag picks the state value, and the Throwable is passed on
                      // with it. For example, netWork true calls switchState(5, e), and false
                      // calls switchState(2, e).
                      private static void handleFailure(boolean netWork, Throwable e, CommentView view) {
                        view.switchState(
                                (netWork ? 5 : 2), e);
                      }

                      private static void showUserInfo(Login info, CommentView view) {
                        view.showUserInfo(info);
                      }

                      private static void showLoginInfo(Login loginInfo, CommentView view) {
                        view.showLoginInfo(loginInfo);
                      }

                      private static void showSuccessState(CommentView view) {
                        view.switchState(4);
                      }

                      @Override
                      protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                      }

                      @Override
                      protected void onRequestSuccess(Login info) {
                        // TextUtils.equals accepts null, so a null requetType compares unequal and
                        // takes the else branch.
                        if (TextUtils.equals(requetType, "request_normal")) {
                          viewCall(view -> showUserInfo(info, view));
                        } else {
                          viewCall(view -> showLoginInfo(info, view));
                        }
                        // Runs after either branch, so switchState(4) follows whichever data
                        // callback ran.
                        viewCall(view -> showSuccessState(view));
                      }

                      @Override
                      protected void onRequestFailure(Throwable e, boolean netWork) {
                        viewCall(view -> handleFailure(netWork, e, view));
                      }
                    });
  }
}
