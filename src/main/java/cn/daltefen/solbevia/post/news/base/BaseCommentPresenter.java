/*
 * Loads a content detail page together with its comment list and pushes the result to a
 * CommentView. A refresh zips the subclass's requestFenlaNia() with the remote comment list,
 * attaching the page to the list or failing with a ServerException when the page result is not ok.
 * When offline, it shows a prompt and tries the cached list first, falling back to the network zip
 * when the cache step emits nothing. Every subscription is added to mCompositeDisposable, and each
 * successful load resets mNextUrl, which load-more requests then page from.
 */
package cn.daltefen.solbevia.post.news.base;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import app.util.CacheManager;

import com.blankj.utilcode.util.LogUtils;

import comment2.CommentPresenter;
import comment2.CommentView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 基础评论Presenter
 */

public abstract class BaseCommentPresenter<NV extends CommentView> extends RecyclerPresenter<CommentList, NV> implements CommentPresenter {

    protected ReportObject reportObject;
    protected String contId;

    public BaseCommentPresenter(NV view, String cId, ReportObject object) {
        super(view);
        contId = cId;
        reportObject = object;
    }

    private static void showNetworkInterruptPrompt(CommentView view) {
        view.showPromptMsg(R.string.network_interrupt);
    }

    private CommentList loadCachedComments() {
        return CacheManager.getCachedCommentList(contId);
    }

    protected abstract Observable<FenlaNiaPage> requestFenlaNia();

    /**
     * Combiner for the zip. A failing page becomes a ServerException carrying its result code and
     * message, so the whole zipped stream errors and the observer's onRequestFailure receives it
     * with the server flag.
     */
    private static CommentList mergeDetailPage(FenlaNiaPage detailPage, CommentList commentList) throws Exception {
        if (ConfigChecks.isResultOk(detailPage)) {
            commentList.setFenlaNiaPage(detailPage);
            return commentList;
        } else {
            throw new ServerException(detailPage.getResultCode(), detailPage.getResultMsg());
        }
    }

    /**
     * zip emits only once both sources have produced a value. If either source fails, the combined
     * result fails, so a comment list is never shown without its detail page.
     */
    protected Observable<CommentList> zipDetailAndComments() {
        return Observable.zip(requestFenlaNia(), mRemoteRepository.getCommentList(contId),
                BaseCommentPresenter::mergeDetailPage);
    }

    /**
     * showLoadingState decides whether the view switches to loading and failure states. When
     * false, a failed refresh leaves the current screen untouched and success still replaces the
     * content.
     */
    protected void refreshContent(boolean showLoadingState) {
        getContentRefreshObservable()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentList>() {
                    @Override
                    protected void onRequestSuccess(CommentList data) {
                        // mNextUrl is reset from the fresh result, so later load-more calls
                        // continue from this first page rather than from an older one.
                        mNextUrl = handleNextUrl(data, false);
                        viewCall(view -> showContent(data, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServer) {
                        if (showLoadingState) {
                            viewCall(view -> showFailure(isServer, throwable, view));
                        }
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Registering the disposable lets the presenter cancel the request when
                        // its subscriptions are cleared.
                        mCompositeDisposable.add(d);

                        if (showLoadingState) {
                            viewCall(view -> showLoading(view));
                        }
                    }

                    private static void showFailure(boolean isServer, Throwable throwable, CommentView view) {
                        // Server-side errors and other errors map to different state codes, and
                        // the throwable is passed along for the view to use.
                        view.switchState(isServer ? 5 : 2, throwable);
                    }

                    private static void showLoading(CommentView view) {
                        view.switchState(1);
                    }

                    private static void showContent(CommentList data, CommentView view) {
                        view.showContent(data);
                    }
                });

    }

    @Override
    protected Observable<CommentList> getContentLoadMoreObservable(String url) {
        return mRemoteRepository.getCommentListNextUrl(url, contId);
    }

    @Override
    protected Observable<CommentList> getContentRefreshObservable() {
        // Offline path: the prompt is shown and the cached list is preferred. switchIfEmpty still
        // attempts the network zip when no cached value comes out.
        if (!PaperApp.isNetConnected()) {
            viewCall(BaseCommentPresenter::showNetworkInterruptPrompt);

            return RxTransformers.fromCallable(this::loadCachedComments)
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .switchIfEmpty(zipDetailAndComments());
        }
        // Online results go through cacheResult on the article cache, keyed by contId, which the
        // offline path can read back later.
        return zipDetailAndComments().compose(RxTransformers.cacheResult(CacheManager.getArticleCache(), contId, true));
    }

    /**
     * Fetches only the comment list, without the detail page. Failures are just logged and the
     * view state is not changed.
     */
    @Override
    public void loadComments() {
        requestCommentList()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentList>() {
                    @Override
                    protected void onRequestSuccess(CommentList data) {
                        mNextUrl = handleNextUrl(data, false);
                        viewCall(view -> showComments(data, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isServer) {
                        LogUtils.e("requestComment", "isServer = " + isServer + "\n" + t.getMessage());
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    private static void showComments(CommentList data, CommentView view) {
                        view.showComments(data);
                    }
                });
    }

    @Override
    protected void requestData() {
        refreshContent(true);
    }

    /**
     * Overridable source for loadComments. By default it is the same remote comment request used
     * in the refresh zip.
     */
    protected Observable<CommentList> requestCommentList() {
        return mRemoteRepository.getCommentList(contId);
    }

    /**
     * Emptiness is judged by the attached page's content, not by the number of comments, so the
     * list must carry a page, as merged refresh results do.
     */
    @Override
    protected boolean isContentEmpty(CommentList news) {
        return news.getFenlaNiaPage().getContent() == null;
    }

    @Override
    protected String getNextUrl(CommentList mixedList) {
        return mixedList.getNextUrl();
    }
}
