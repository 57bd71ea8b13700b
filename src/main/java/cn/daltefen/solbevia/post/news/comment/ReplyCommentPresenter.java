/*
 * Loads reply or comment pages for one id, and sends new comments and deletions to the remote
 * source. The type given at construction chooses between the comment and reply endpoints, both for
 * the first page and for later pages. The base presenter drives paging through isContentEmpty and
 * getNextUrl. postComment switches threads with the shared transformer and reports the outcome to
 * the view. removeComment passes the event to CommonNetObserver, which takes the consumer the
 * fragment built.
 */
package cn.daltefen.solbevia.post.news.comment;

import app.event.PostCommentEvent;

import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.data.source.remote.net.rx.CommonNetObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.event.RemoveCommentEvent;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ReplyCommentPresenter extends RecyclerPresenter<CommentList, ReplyCommentContract.View> implements ReplyCommentContract.Presenter {
    private String mConId;
    private String mType = "";


    ReplyCommentPresenter(ReplyCommentContract.View rootView, String commId, String type) {
        super(rootView);
        mConId = commId;
        mType = type;
    }

    @Override
    protected Observable<CommentList> getContentRefreshObservable() {
        // Only ALL_COMMENT_TYPE selects the comment list; any other type, including the default
        // empty string, selects the reply list, as with the "2" the fragment passes.
        return mType.equals(ReplyCommentFragment.ALL_COMMENT_TYPE) ? mRemoteRepository.getAllCommentList(mConId) : mRemoteRepository.getAllReplyList(mConId);
    }

    @Override
    protected Observable<CommentList> getContentLoadMoreObservable(String nextUrl) {
        // Makes the same choice as the refresh observable, but fetches from the next URL taken
        // from the previous page.
        return mType.equals(ReplyCommentFragment.ALL_COMMENT_TYPE) ? mRemoteRepository.getAllCommentNextList(nextUrl) : mRemoteRepository.getAllReplyNextList(nextUrl);
    }

    @Override
    protected boolean isContentEmpty(CommentList commentList) {
        // A page counts as empty when its comment list has no items; the list itself must not be
        // null.
        return commentList.getCommentList().isEmpty();
    }

    @Override
    protected String getNextUrl(CommentList commentList) {
        return commentList.getNextUrl();
    }

    //发表评论
    @Override
    public void postComment(PostCommentEvent event) {
        // Passes every field of the event as it is, so the ids set earlier by showCommentInput
        // decide where the comment is attached.
        mRemoteRepository.getPostComment(event.type, event.subType,
                event.contId, event.parentId,
                event.quoteId, event.content, event.imageUrl, event.extra)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(
                        new RequestObserver<CommentResource>() {
                            @Override
                            protected void onRequestStart(Disposable disposable) {

                            }

                            @Override
                            protected void onRequestSuccess(CommentResource commentResource) {
                                viewCall(
                                        v -> {
                                            // commentSuccess runs before switchState, so the
                                            // dialog is dismissed and the refresh starts before
                                            // the state changes.
                                            v.commentSuccess(commentResource);
                                            v.switchState(4);
                                        });
                            }

                            @Override
                            protected void onRequestFailure(Throwable throwable, boolean isServerException) {
                                // Only the throwable's message reaches the view, and that message
                                // can be null.
                                viewCall(v -> v.commentFail(throwable.getMessage()));
                            }

                            @Override
                            protected void onRequestEnd() {

                            }
                        });
    }

    // 删除回复
    @Override
    public void removeComment(RemoveCommentEvent event) {

        // The observer receives the event, which carries the result consumer, and the composite
        // disposable this presenter owns.
        RemoteDataSource.getInstance()
                .getRemoveComment(event.commentType, event.commentIds)
                .subscribe(new CommonNetObserver(new BaseInfo(), event, mCompositeDisposable));

    }
}
