/*
 * Loads the live comment list, with refresh and load-more requests going through the remote
 * repository keyed by contId. The next-page URL is read from each CommentList. A list handed in at
 * construction is shown on the first doSubscribe instead of making a request. It is then dropped,
 * so later subscriptions fetch from the network.
 */
package cn.daltefen.solbevia.post.live.tab.comment;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

import io.reactivex.Observable;

class CommentPresenter extends RecyclerPresenter<CommentList, RecyclerContract.View<CommentList>> {
    private String contId;
    private CommentList commentList;

    public CommentPresenter(RecyclerContract.View<CommentList> view, String contId, CommentList commentList) {
        super(view);
        this.commentList = commentList;
        this.contId = contId;
    }

    @Override
    protected Observable<CommentList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getCommentListNextUrl(nextUrl, contId);
    }

    @Override
    protected Observable<CommentList> getContentRefreshObservable() {
        return mRemoteRepository.getCommentList(contId);
    }

    @Override
    protected String getNextUrl(CommentList commentList) {
        return commentList.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(CommentList commentList) {
        // Only the item count matters, so a page with a next URL but no items still counts as
        // empty.
        return commentList.getCommentList().size() == 0;
    }

    @Override
    public void doSubscribe() {
        // Show the data handed over on creation once, afterwards load from the network
        if (commentList != null) {
            mNextUrl = handleNextUrl(commentList, false);
            // switchStateOnView reads the commentList field, so it depends on running before the
            // field is cleared on the next line.
            viewCall(this::switchStateOnView);
            // Clearing makes the handed-over data a one-time seed, so every later doSubscribe
            // falls through to requestData.
            commentList = null;
        } else {
            requestData();
        }
    }

    private void switchStateOnView(RecyclerContract.View<CommentList> view) {
        checkAndSwitchState(true, commentList, view);
    }
}
