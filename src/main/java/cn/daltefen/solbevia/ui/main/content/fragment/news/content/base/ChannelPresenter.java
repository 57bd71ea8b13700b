/*
 * Loads one channel's feed for the view. doSubscribe tries the local repository first and falls
 * back to the remote one only when the local source emits nothing. Refresh and load-more always go
 * to the remote repository. Results reach the view through viewCall, and the next-page URL is kept
 * in mNextUrl for load-more.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.base;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ChannelPresenter<BCV extends ChannelContView>
        extends RecyclerPresenter<ChannelContList, BCV> {

    protected String mNodeId;//资讯频道ID

    public ChannelPresenter(BCV baseView, String nodeId) {
        super(baseView);
        mNodeId = nodeId;
    }

    @Override
    public void doSubscribe() {
        // switchState(1) runs only when the remote source is subscribed, which happens after the
        // local source completes empty; a cached result skips it.
        mLocalRepository
                .getChannelContList(mNodeId)//资讯频道本地
                .switchIfEmpty(mRemoteRepository
                        .getChannelContList(mNodeId)//资讯频道远程
                        .doOnSubscribe(disposable -> viewCall(view -> view.switchState(1))))
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Adding the disposable to mCompositeDisposable lets the presenter cancel
                        // this request along with its others.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList channelContList) {
                        mNextUrl = handleNextUrl(channelContList, false);
                        viewCall(view -> {
                            view.showContent(channelContList);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isLoadMore) {
                        viewCall(view -> view.switchState(isLoadMore ? 5 : 2, throwable));
                    }
                });
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getChannelContList(mNodeId);
    }

    @Override
    protected String getNextUrl(ChannelContList entity) {
        return entity.getNextUrl();
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getChannelContListNextUrl(nextUrl, mNodeId);
    }

    @Override
    protected boolean isContentEmpty(ChannelContList entity) {
        // Emptiness is judged only by the item count of the content list.
        return entity.getContList().isEmpty();
    }
}
