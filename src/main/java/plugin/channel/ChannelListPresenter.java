/*
 * Loads a channel's content list for a recycler view. The first load reads the local repository
 * and uses the remote one only when the local source emits nothing. Refresh and load-more always
 * go to the remote repository. Every request passes channelId with the fixed argument "3". The
 * overridden hooks give RecyclerPresenter the next-page URL, the emptiness test and the refresh
 * and load-more observables.
 */
package plugin.channel;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

/**
 * 频道内容列表的presenter，先读本地缓存，为空时请求网络
 */

public class ChannelListPresenter extends RecyclerPresenter<ChannelContList, GovUserDetailView> {
    private String channelId;


    public ChannelListPresenter(GovUserDetailView view, String channelId) {
        super(view);
        this.channelId = channelId;
    }

    @Override
    protected String getNextUrl(ChannelContList channelContList) {
        return channelContList.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList channelContList) {
        // Emptiness is judged only by the content list, whatever the next URL holds.
        return channelContList.getContList().isEmpty();
    }

    @Override
    public void doSubscribe() {
        viewCall(view -> view.switchState(1));
        loadData();
    }

    public void loadData() {

        // switchIfEmpty subscribes to the remote source only if the local one completes without an
        // item. A local item skips the network, and a local error goes straight to
        // onRequestFailure.
        mLocalRepository.getGovUserDetailList(channelId,"3").switchIfEmpty(mRemoteRepository.getGovUserDetailList(channelId,"3"))
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList homeCache) {
                        // The next-page URL from the first page is stored in the inherited
                        // mNextUrl before the view shows content.
                        mNextUrl = handleNextUrl(homeCache, false);
                        viewCall(view -> {
                            view.showContent(homeCache);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isNetwork) {
                        // Network failures switch to state 5 and other failures to state 2, both
                        // with the throwable.
                        viewCall(view -> view.switchState(isNetwork ? 5 : 2, t));
                    }
                });
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        // Load-more skips the local cache and adds nextUrl as the first argument.
        return mRemoteRepository.getGovUserDetailList(nextUrl, channelId, "3");
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getGovUserDetailList(channelId, "3");
    }


}
