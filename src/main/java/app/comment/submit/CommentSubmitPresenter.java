/*
 * Sends a comment to the remote repository and reports the outcome to a CommentSubmitView. Both
 * public methods end in the same request. The repository's observable is composed with
 * RxTransformers.ioToMainTransformer and subscribed with a RequestObserver, whose subscription
 * goes into mCompositeDisposable inherited from BasePresenter. Success hands the returned
 * CommentResource to the view and then switches its state. Failure picks one of two error methods
 * on the view.
 */
package app.comment.submit;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class CommentSubmitPresenter extends BasePresenter<CommentSubmitView>{

    public CommentSubmitPresenter(CommentSubmitView commentSubmitView) {
        super(commentSubmitView);
    }

    /**
     * Delegates unchanged to submit, so both entry points send the same request.
     */
    public void commitQuestion(String contId, String objectId, String content, String commentId) {
        submit(contId, objectId, content, commentId);
    }

    public void submit(String contId, String objectId, String content, String commentId) {
        mRemoteRepository.commitQuestion(contId, objectId, content, "", commentId)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentResource>() {

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Tracking the subscription in the shared composite lets it be disposed
                        // together with the presenter's other requests.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(CommentResource commentResource) {
                        viewCall(view -> {
                            view.showContent(commentResource);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestEnd() {

                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isNetworkError) {
                        viewCall(view -> {
                            // Both branches pass the throwable's message, which may be null.
                            // isNetworkError alone decides whether the view shows it as a network
                            // failure or as a commit failure.
                            if (isNetworkError) {
                                view.showNetworkError(throwable.getMessage());
                            } else {
                                view.showCommitError(throwable.getMessage());
                            }
                        });
                    }
                });
    }

}
