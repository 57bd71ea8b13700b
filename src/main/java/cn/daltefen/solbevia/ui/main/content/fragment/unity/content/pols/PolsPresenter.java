/*
 * Loads one node's channel list for a ChannelListView. loadContent reads the local repository
 * first and turns to the remote one only when the local source emits nothing, then reports the
 * result through viewCall. The base class uses the refresh and load-more observables together with
 * getNextUrl and isContentEmpty, and doSubscribe starts the first load.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.unity.content.pols;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import channel.list.ChannelListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class PolsPresenter extends RecyclerPresenter<ChannelContList, ChannelListView>{

    private String nodeId;

    PolsPresenter(ChannelListView view,String nodeId) {
        super(view);
        this.nodeId = nodeId;
    }
    private void onSubscribed(Disposable disposable) throws Exception {
        // Runs only when the remote fallback is subscribed, that is when local storage had no
        // list, so the view switches to state 1 again just before the network request.
        viewCall(PolsPresenter::showLoadingState);
    }

    private static void showLoadingState(ChannelListView view) {
        view.switchState(1);
    }
    @Override
    protected boolean isContentEmpty(ChannelContList content) {
        return content.getContList().isEmpty();
    }

    @Override
    protected String getNextUrl(ChannelContList content) {
        return content.getNextUrl();
    }

    @Override
    public void doSubscribe() {
        loadContent(nodeId);
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getChannelContList(nodeId);
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getChannelContListNextUrl(nextUrl, nodeId);
    }

    public void loadContent(String nodeId) {
        viewCall(PolsPresenter::showLoading);
        // switchIfEmpty subscribes to the remote source only if the local one completes without an
        // item. A local error goes straight to onRequestFailure.
        mLocalRepository.getChannelContList(nodeId)
                .switchIfEmpty(mRemoteRepository.getChannelContList(nodeId).doOnSubscribe(this::onSubscribed))
                .subscribe(new RequestObserver<ChannelContList>() {

                    @Override
                    protected void onRequestSuccess(ChannelContList content) {
                        // Saves the next-page URL from this first page so that a later load-more
                        // can continue from it.
                        mNextUrl = handleNextUrl(content, false);
                        viewCall(view -> showSuccess(content, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean needReLogin) {
                        viewCall(view -> showFailure(needReLogin, throwable, view));
                    }

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Adds the subscription to the shared composite together with the
                        // presenter's other requests.
                        mCompositeDisposable.add(disposable);
                    }
                });
    }

    private static void showLoading(ChannelListView view) {
        view.switchState(1);
    }

    private static void showSuccess(ChannelContList content, ChannelListView view) {
        view.showContent(content);
        view.switchState(4);
    }

    private static void showFailure(boolean needReLogin, Throwable throwable, ChannelListView view) {
        // needReLogin selects state 5 and any other failure selects state 2; the throwable is
        // passed along in both cases.
        view.switchState(needReLogin ? 5 : 2, throwable);
    }

}
