/*
 * A base presenter for a paged list with three request kinds: initial load, refresh and load-more.
 * Each one subscribes to an observable supplied by the subclass through ioToMainTransformer and
 * adds its Disposable to mCompositeDisposable. Each one also forwards results to the view through
 * viewCall. After every successful request, getNextUrl yields the next page link into mNextUrl; an
 * empty link means no further page, and switchLoadMore tells the view to show or hide the footer.
 * View states sent: 1 loading, 2 non-server failure, 5 server failure, 3 empty content, 4 content.
 */
package cn.daltefen.solbevia.ui.base.recycler;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public abstract class RecyclerPresenter<B extends BaseInfo, V extends RecyclerContract.View>
        extends BasePresenter<V> implements RecyclerContract.Presenter {
    protected static final String TAG = "RecyclerPresenter";
    /**
     * Read by canLoadMore and loadMoreContent; null or "" means there is no next page.
     */
    protected String mNextUrl;

    public RecyclerPresenter(@Nullable V view) {
        super(view);
    }

    /**
     * code: 获取刷新数据流
     */
    protected abstract Observable<B> getContentRefreshObservable();

    /**
     * code: 获取请求数据流
     */
    protected Observable<B> getContentRequestObservable() {
        // By default the initial load uses the same stream as refresh.
        return getContentRefreshObservable();
    }

    /**
     * code: 获取下一页数据流
     */
    protected abstract Observable<B> getContentLoadMoreObservable(String nextUrl);

    protected abstract String getNextUrl(B info);


    /**
     * code: 是否有更多内容
     */
    @Override
    public boolean canLoadMore() {
        return !TextUtils.isEmpty(mNextUrl);
    }

    @Override
    public void doSubscribe() {
        requestData();
    }

    /**
     * code: 获取请求数据
     */
    protected void requestData() {
        getContentRequestObservable()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<B>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        // Only the initial load switches the view to state 1; refresh and
                        // load-more leave the current page shown.
                        viewCall(view -> view.switchState(1));
                    }

                    @Override
                    protected void onRequestSuccess(B obj) {
                        // The content and state are applied before handleNextUrl updates mNextUrl
                        // and the footer.
                        viewCall(view -> checkAndSwitchState(true, obj, view));
                        mNextUrl = handleNextUrl(obj, false);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        // A server error goes to state 5 with the Throwable, so its message is
                        // shown; any other failure goes to state 2.
                        viewCall(view -> view.switchState(isServerError ? 5 : 2, throwable));
                    }
                });
    }

    /**
     * code: 解析 NextUrl，并切换是否显示下一页
     */
    protected String handleNextUrl(B info, boolean clearMoreVisibility) {
        String nextUrl = getNextUrl(info);
        mNextUrl = nextUrl;
        // TextUtils.isEmpty treats null and "" alike, so either one hides the load-more footer.
        viewCall(view -> view.switchLoadMore(!TextUtils.isEmpty(nextUrl), clearMoreVisibility));
        return nextUrl;
    }

    /**
     * code: 处理内容切换
     */
    protected void checkAndSwitchState(boolean replace, B bodyInfo, RecyclerContract.View view) {
        // Initial loads (replace true) go through showContent, which builds the adapter the first
        // time. Refreshes use loadContent(true, …), which replaces the items and ends the refresh
        // animation. The subclass's isContentEmpty then picks state 3, passing the body, or state
        // 4.
        if (replace) {
            view.showContent(bodyInfo);
        } else {
            view.loadContent(true, bodyInfo);
        }
        if (isContentEmpty(bodyInfo)) {
            view.switchState(3, bodyInfo);
        } else {
            view.switchState(4);
        }
    }

    /**
     * code: 判断内容是否为空
     */
    protected abstract boolean isContentEmpty(B bodyInfo);

    @Override
    public void refreshContent() {
        getContentRefreshObservable()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<B>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(B obj) {
                        viewCall(view -> {
                            checkAndSwitchState(false, obj, view);
                        });
                        mNextUrl = handleNextUrl(obj, false);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        // A server error is first handed to onRefreshContentError; only if that
                        // returns false (the default), or if the error is not a server error, does
                        // the view get loadContent(true, null), which shows a network-error toast
                        // and fails the refresh.
                        if (!isServerError || !onRefreshContentError((ServerException) throwable)) {
                            viewCall(view -> view.loadContent(true, null));
                        }
                    }
                });
    }

    @Override
    public void loadMoreContent() {
        // Without a next URL no request is made, and showNoMore ends the load-more animation
        // instead.
        if (!TextUtils.isEmpty(mNextUrl)) {
            getContentLoadMoreObservable(mNextUrl)
                    .compose(RxTransformers.ioToMainTransformer())
                    .subscribe(new RequestObserver<B>() {
                        @Override
                        protected void onRequestStart(Disposable disposable) {
                            mCompositeDisposable.add(disposable);
                        }

                        @Override
                        protected void onRequestSuccess(B obj) {
                            viewCall(view -> view.loadContent(false, obj));
                            // Passing true makes the fragment wait 300 ms before swapping the
                            // footer after a page is appended.
                            mNextUrl = handleNextUrl(obj, true);
                        }

                        @Override
                        protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                            viewCall(view -> view.loadContent(false, null));
                        }
                    });
        } else {
            viewCall(RecyclerContract.View::showNoMore);
        }
    }

    @Override
    public void unSubscribe() {
        // clear disposes every tracked request but keeps the container usable, so later
        // doSubscribe calls can add new ones.
        mCompositeDisposable.clear();
    }

    protected boolean onRefreshContentError(ServerException exception) {
        return false;
    }
}
