/*
 * Loads one node's content for the ask-and-answer list and pushes it to the view. On subscribe it
 * first tries the local repository. When that source emits nothing it falls back to the remote
 * request, which alone triggers the loading state. For RecyclerPresenter, refresh and load-more
 * requests fetch by the same node id, and load-more follows the next URL taken from the previous
 * page.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.channel.view.ChannelListView;

public class AskAnswerPresenter extends RecyclerPresenter<ChannelContList, ChannelListView> {

    private String nodeId;

    AskAnswerPresenter(ChannelListView view, String nodeId) {
        super(view);
        this.nodeId = nodeId;
    }

    /**
     * 订阅远程请求时显示加载状态
     *
     * @param disposable 订阅
     */
    private void onSubscribeLoading(Disposable disposable) throws Exception {
        // Attached only to the remote request, which switchIfEmpty subscribes to only when the
        // cache completes empty, so a cache hit shows no loading state.
        viewCall(AskAnswerPresenter::showLoading);
    }

    private static void showLoading(ChannelListView view) {
        // Switches the view to state 1.
        view.switchState(1);
    }

    @Override
    public void doSubscribe() {
        loadChannelContent(nodeId);
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getChannelContListNextUrl(nextUrl, nodeId);
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getChannelContList(nodeId);
    }

    @Override
    protected String getNextUrl(ChannelContList data) {
        return data.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList data) {
        // Treats a page with an empty content list as empty; a null list would throw here.
        return data.getContList().isEmpty();
    }

    public void loadChannelContent(String nodeId) {
        Observable<ChannelContList> cachedContentObservable =
                mLocalRepository.getChannelContList(nodeId);
        Observable<ChannelContList> observable =
                mRemoteRepository.getChannelContList(nodeId).doOnSubscribe(this::onSubscribeLoading);

        // 无缓存时改为请求网络
        cachedContentObservable.switchIfEmpty(observable)
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Kept in the presenter's composite so the request can be disposed
                        // together with the presenter's other subscriptions.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList data) {
                        // Keeps the next-page URL from this result for later load-more calls.
                        mNextUrl = handleNextUrl(data, false);
                        getContentLoadMoreObservable(mNextUrl);
                        // The view receives the data first and is then switched to state 4.
                        viewCall(view -> showSuccess(data, view));
                    }

                    private static void showSuccess(ChannelContList data, ChannelListView view) {
                        view.showContent(data);
                        view.switchState(4);
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isCacheError) {
                        viewCall(view -> showFailure(isCacheError, t, view));
                    }

                    private static void showFailure(boolean isCacheError, Throwable t, ChannelListView view) {
                        // A cache error yields state 5 and any other failure state 2, each passed
                        // along with the throwable.
                        view.switchState(isCacheError ? 5 : 2, t);
                    }
                });
    }
}
