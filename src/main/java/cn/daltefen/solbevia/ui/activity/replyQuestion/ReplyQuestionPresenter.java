/*
 * Sends a question, or a supplementary question, through the remote repository and reports the
 * outcome to the view. Both methods call the same repository commitQuestion method with their
 * arguments in different slots. Each runs the call through ioToMainTransformer and, on success,
 * shows the returned CommentResource and switches the view to state 4. They differ only on
 * failure: one shows a server or network message, the other switches state with the throwable.
 */
package cn.daltefen.solbevia.ui.activity.replyQuestion;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class ReplyQuestionPresenter extends BasePresenter<ReplyQuestionContract.View>
        implements ReplyQuestionContract.Presenter{
    /**
     * 为其构建一个带参构造方法 将 view 传递
     */
    public ReplyQuestionPresenter(ReplyQuestionContract.View mView) {
        super(mView);
    }

    @Override
    public void doSubscribe() {

    }

    @Override
    public void commitQuestion(String objectId, String content, String quoteId, String privacy) {
        // The empty string fills the third slot, between content and quoteId.
        mRemoteRepository.commitQuestion(objectId, content, "", quoteId, privacy)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentResource>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {

                    }

                    @Override
                    protected void onRequestSuccess(CommentResource data) {
                        viewCall(v -> {
                            v.showContent(data);
                            v.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isServer) {
                        viewCall(v -> {
                            // isServer picks the message kind: a failure reported by the server
                            // shows its message as fail content, and anything else shows it as a
                            // network error.
                            if (isServer) {
                                v.showFailContent(t.getMessage());
                            } else {
                                v.showNetWorkError(t.getMessage());
                            }
                        });
                    }

                    @Override
                    protected void onRequestEnd() {

                    }
                });
    }

    @Override
    public void commitSupplementQuestion(String questionId, String quoteId, String objectId, String privacy) {
        // Here the empty string fills the fourth slot, and questionId, quoteId and objectId take
        // the first three, in that order.
        mRemoteRepository.commitQuestion(questionId, quoteId, objectId,"",  privacy)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentResource>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {

                    }

                    @Override
                    protected void onRequestSuccess(CommentResource data) {
                        viewCall(v -> {
                            v.showContent(data);
                            v.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isServer) {
                        // A server failure switches to state 5, and any other failure to state 2.
                        // The throwable is passed along in both cases.
                        viewCall(v -> v.switchState(isServer ? 5 : 2, t));
                    }

                    @Override
                    protected void onRequestEnd() {

                    }
                });
    }
}
