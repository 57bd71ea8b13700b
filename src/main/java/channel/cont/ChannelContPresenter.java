/*
 * Loads a channel's content list: it shows a loading state, then tries the local repository and
 * falls back to the remote one when the local source emits nothing. On success it records the
 * next-page URL and shows the content. On failure it switches the view to an error state, chosen
 * by whether the data was invalid. Refresh and load-more go to the remote repository only, and the
 * base class uses isContentEmpty and getNextUrl to drive paging.
 */
package channel.cont;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class ChannelContPresenter extends RecyclerPresenter<ChannelContList, ChannelContListView> {
    /**
     * Channel id fixed at construction and sent with every request.
     */
    private String mChannelId;

    public ChannelContPresenter(ChannelContListView iView, String channelId) {
        super(iView);
        mChannelId = channelId;
    }

    @Override
    public void doSubscribe() {
        // The loading state is set before the request starts, so a fast local hit replaces it at
        // once.
        viewCall(ChannelContPresenter::showLoading);
        loadContent();
    }

    // 1: loading state
    private static void showLoading(ChannelContListView iView) {
        iView.switchState(1);
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getGovUserDetailList(mChannelId, "3");
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String url) {
        return mRemoteRepository.getGovUserDetailList(url, mChannelId, "3");
    }

    @Override
    protected boolean isContentEmpty(ChannelContList channelContList) {
        return channelContList.getContList().isEmpty();
    }

    @Override
    protected String getNextUrl(ChannelContList channelContList) {
        return channelContList.getNextUrl();
    }

    public void loadContent() {
        // switchIfEmpty subscribes to the remote source only when the local observable completes
        // without emitting an item.
        mLocalRepository
                .getGovUserDetailList(mChannelId, "3").
                switchIfEmpty(
                mRemoteRepository.getGovUserDetailList(mChannelId, "3"))
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Adding the disposable lets the presenter cancel the request when its
                        // subscriptions are cleared.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList channelContList) {
                        mNextUrl = handleNextUrl(channelContList, false);
                        viewCall(iView -> showContentAndSwitch(channelContList, iView));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean invalidData) {
                        viewCall(iView -> switchStateOnFailure(invalidData, e, iView));
                    }
                });
    }

    // 4: content state
    private static void showContentAndSwitch(ChannelContList channelContList, ChannelContListView iView) {
        iView.showContent(channelContList);
        iView.switchState(4);
    }

    // 5: invalid data state, 2: failure state
    private static void switchStateOnFailure(boolean invalidData, Throwable e, ChannelContListView iView) {
        // invalidData selects state 5, otherwise state 2; the throwable is passed on in both
        // cases.
        iView.switchState(invalidData ? 5 : 2, e);
    }
}
