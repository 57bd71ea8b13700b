/*
 * Presenter that submits one comment described by a PostCommentEvent and reports the outcome to a
 * PostCommentView. postComment unpacks the event into getPostComment and runs the request through
 * RxTransformers.ioToMainTransformer. On success the view gets commentSuccess and is then switched
 * to state 4. On any failure it only calls showError, so the throwable and its flag are dropped.
 */
package app.comment.post;

import app.event.PostCommentEvent;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class PostCommentPresenter extends BasePresenter<PostCommentView> {

    public PostCommentPresenter(PostCommentView view) {
        super(view);
    }

    /**
     * Argument order must match getPostComment: object type, comment type, content id, parent,
     * quote, content, floor, shortcut.
     */
    public void postComment(PostCommentEvent event) {
        // Each event field is passed by position, so this order must track getPostComment's
        // parameter order; nothing here checks the fields for null first.
        mRemoteRepository.getPostComment(event.type, event.subType, event.contId, event.parentId,
                        event.quoteId, event.content, event.imageUrl, event.extra)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentResource>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {

                    }

                    @Override
                    protected void onRequestSuccess(CommentResource s) {
                        viewCall((view -> showPostSuccess(s, view)));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isJuHeError) {
                        viewCall(PostCommentView::showError);
                    }

                    @Override
                    protected void onRequestEnd() {

                    }
                });

    }

    /**
     * The view receives the returned resource before switching to state 4.
     */
    private static void showPostSuccess(CommentResource s, PostCommentView view) {
        view.commentSuccess(s);
        view.switchState(4);
    }

}
