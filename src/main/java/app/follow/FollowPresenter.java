/*
 * Loads the followed-content list for a FollowView and pages through further results. requestData
 * fetches the first page, drives the view through loading, content and failure states, and records
 * the next-page URL. loadMoreFollow then requests that URL, passes only the user list of each new
 * page to the view, and updates the URL again. Both subscriptions go into the shared composite
 * disposable.
 */
package app.follow;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class FollowPresenter extends RecyclerPresenter<ChannelContList, FollowView> {
    /**
     * Next-page URL from the latest successful response. It is null until requestData or
     * loadMoreFollow succeeds, so loadMoreFollow relies on an earlier first-page load.
     */
    private String nextUrl;

    public FollowPresenter(FollowView view) {
        super(view);
    }

    @Override
    public void requestData() {
        mRemoteRepository.getFollowOrderList()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                        viewCall(FollowPresenter::showLoading);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList data) {
                        nextUrl = data.getNextUrl();
                        viewCall(v -> showList(data, v));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean serverError) {
                        viewCall(v -> showFailure(serverError, e, v));
                    }
                });
    }

    /**
     * Shows no loading state, and leaves the view unchanged when the request fails.
     */
    public void loadMoreFollow() {
        mRemoteRepository.getFollowOrderListNextUrl(nextUrl)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {

                    @Override
                    protected void onRequestSuccess(ChannelContList data) {
                        nextUrl = data.getNextUrl();
                        viewCall(v -> showUserList(data, v));
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean serverError) {

                    }
                });
    }

    @Override
    protected String getNextUrl(ChannelContList data) {
        return data.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList data) {
        return data.getContList().isEmpty();
    }

    /**
     * Both base-class hooks return an observable that completes without items; requestData and
     * loadMoreFollow load the lists instead.
     */
    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return Observable.empty();
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return Observable.empty();
    }

    /**
     * Server errors switch the view to state 5 and any other failure to state 2, passing the error
     * along.
     */
    private static void showFailure(boolean serverError, Throwable e, FollowView v) {
        v.switchState(serverError ? 5 : 2, e);
    }

    /**
     * Content is handed to the view before it switches to state 4.
     */
    private static void showList(ChannelContList data, FollowView v) {
        v.showContent(data);
        v.switchState(4);
    }

    private static void showLoading(FollowView v) {
        v.switchState(1);
    }

    private static void showUserList(ChannelContList data, FollowView v) {
        v.showUserList(data.getUserList());
    }
}
