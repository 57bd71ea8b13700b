/*
 * Loads a video's detail page together with its comment list and drives a comment-list view from
 * the results. getVideoCommentsObservable zips the content request with the comment request, and
 * checkDetailPage merges the two into one CommentList or fails the stream with a ServerException.
 * loadContent, loadComments and the base-class refresh and load-more paths all run on an I/O
 * thread and deliver on the main thread. Each request's Disposable goes into the shared
 * mCompositeDisposable, which unSubscribe clears. contId and mNextUrl are the state carried
 * between calls.
 */
package cn.daltefen.solbevia.post.video.base;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.comment.list.CommentListView;

/**
 * 类描述：视频的评论
 */

public class VideoCommentPresenter extends RecyclerPresenter<CommentList, CommentListView> {
    /**
     * Content id used by every request here; loadContent overwrites it only after a successful
     * load.
     */
    private String contId;
    /**
     * May be null, in which case getVideoContent is called without a referer.
     */
    private ReportObject reportObject;

    public VideoCommentPresenter(CommentListView view, String contId, ReportObject reportObject) {
        super(view);
        this.contId = contId;
        this.reportObject = reportObject;
    }

    /**
     * Zip combiner: on an OK result it attaches the page to the comment list so downstream sees
     * one object, otherwise the thrown ServerException carries the page's code and message and
     * ends the zipped stream with an error.
     */
    private static CommentList checkDetailPage(FenlaNiaPage fenlaNiaPage, CommentList commentList) throws Exception {
        if (ConfigChecks.isResultOk(fenlaNiaPage)) {
            commentList.setFenlaNiaPage(fenlaNiaPage);
            return commentList;
        }
        throw new ServerException(fenlaNiaPage.getResultCode(), fenlaNiaPage.getResultMsg());
    }

    /**
     * Comments only, with no detail request; used by loadComments.
     */
    protected Observable<CommentList> getCommentListObservable() {
        return mRemoteRepository.getCommentList(contId);
    }

    protected Observable<CommentList> getVideoCommentsObservable(String contId) {
        // zip pairs the first emission of each source, so both requests must succeed before
        // anything is emitted, and an error from either one fails the whole result.
        return Observable.zip(
                reportObject == null ? mRemoteRepository.getVideoContent(contId) : mRemoteRepository.getVideoContent(contId, reportObject.getReferer()),
                mRemoteRepository.getCommentList(contId),
                VideoCommentPresenter::checkDetailPage);
    }

    /**
     * 加载评论
     */
    @SuppressWarnings("SameParameterValue")
    protected void loadContent(String contId, final boolean isRefresh, final boolean isSilent) {
        // With isRefresh false the view switches to state 1 and failures replace the page state;
        // with isRefresh true failures only show a prompt, and a loading dialog appears unless
        // isSilent.
        getVideoCommentsObservable(contId)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentList>() {

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Registered so unSubscribe can cancel the request.
                        mCompositeDisposable.add(disposable);

                        if (!isRefresh) {
                            viewCall(view -> view.switchState(1));
                        } else if (!isSilent) {
                            // Cancelling the dialog disposes this request.
                            viewCall(view -> view.showLoadingDialog(disposable::dispose));
                        }
                    }

                    @Override
                    protected void onRequestEnd() {
                        super.onRequestEnd();

                        // Same condition as the one that showed the dialog, so the dialog is
                        // hidden only if it was shown.
                        if (isRefresh && !isSilent) {
                            viewCall(BaseView::hideLoadingDialog);
                        }
                    }

                    @Override
                    protected void onRequestSuccess(CommentList content) {
                        // Stores the id that just loaded so later refresh and load-more calls use
                        // it.
                        VideoCommentPresenter.this.contId = contId;
                        // Records the response's paging state in the shared mNextUrl through the
                        // base class.
                        mNextUrl = handleNextUrl(content, false);

                        viewCall(view -> {
                            view.showContent(content);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean serverError) {
                        if (!isRefresh) {
                            // Server errors select state 5, other errors state 2; in both cases
                            // the throwable is passed to the view.
                            viewCall(view -> view.switchState(serverError ? 5 : 2, t));
                        } else {
                            // On refresh, a server error shows its own message and any other
                            // failure shows the generic network_error string.
                            viewCall(view ->
                                    view.showPromptMsg(serverError ?
                                            t.getMessage() :
                                            getString(R.string.network_error)));
                        }
                    }
                });

    }

    @Override
    public void doSubscribe() {
        // The first load is a non-refresh load, so it drives the page state rather than a dialog.
        loadContent(contId, false, false);
    }

    @Override
    protected String getNextUrl(CommentList content) {
        return content.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(CommentList content) {
        // A list with no attached detail page counts as empty, even if it holds comments.
        return content.getFenlaNiaPage() == null;
    }

    @Override
    protected Observable<CommentList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getCommentListNextUrl(nextUrl, contId);
    }

    @Override
    protected Observable<CommentList> getContentRefreshObservable() {
        // Refresh repeats the combined request, so the header details and the comments reload
        // together.
        return getVideoCommentsObservable(contId);
    }

    /**
     * 获取评论列表
     */
    public void loadComments() {
        // Shows no loading state; on success it resets mNextUrl and hands the list to
        // showCommentList.
        getCommentListObservable()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(CommentList content) {
                        mNextUrl = handleNextUrl(content, false);
                        viewCall(v -> v.showCommentList(content));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean serverError) {
                        viewCall(view -> view.switchState(serverError ? 5 : 2, t));
                    }
                });
    }

    @Override
    public void unSubscribe() {
        // clear disposes every tracked request but leaves the container usable for later loads.
        mCompositeDisposable.clear();
    }

}
