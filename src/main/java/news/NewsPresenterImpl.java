/*
 * Shows the News tab's channels, taking them first from the local repository and then from the
 * server. doSubscribe chains the two with switchIfEmpty, so the server is queried at once only
 * when the local source emits nothing. A cached result also starts refreshFromRemote, and the
 * server's list then reaches the view through onNodesLoaded. Every subscription adds its
 * disposable to the inherited mCompositeDisposable.
 */
package news;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.disposables.Disposable;

/**
 * Loads the News channels (allNodes type "1") as EntryPresenter does: the cached list first, then
 * the server's; without a cache, the server's with the loading state.
 */
public class NewsPresenterImpl extends BasePresenter<NewsView> implements NewsPresenter {
    private static final String NODE_TYPE = "1";

    public NewsPresenterImpl(NewsView view) {
        super(view);
    }

    @Override
    public void doSubscribe() {
        // The loading switch is attached to the fallback's subscription, not to the whole chain,
        // so it runs only when the local source completes empty.
        mLocalRepository.getAllNodes(NODE_TYPE)
                .switchIfEmpty(mRemoteRepository.getAllNodes(NODE_TYPE)
                        .doOnSubscribe(d -> viewCall(view -> view.switchState(1))))
                .subscribe(new RequestObserver<AllNodes>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(AllNodes allNodes) {
                        // The cached list is handed to the view below whether or not the refresh
                        // has been started.
                        if (allNodes.isFromCache()) {
                            refreshFromRemote();
                        }
                        viewCall(view -> {
                            view.onNodesLoaded(allNodes);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerStateEx) {
                        // Picks state 5 for a server-state exception and state 2 for any other
                        // failure, passing the throwable with either state.
                        viewCall(view -> view.switchState(isServerStateEx ? 5 : 2, throwable));
                    }
                });
    }

    /**
     * After a cached list: a failure keeps the cached channels on screen.
     */
    private void refreshFromRemote() {
        mRemoteRepository.getAllNodes(NODE_TYPE).subscribe(new RequestObserver<AllNodes>() {
            @Override
            protected void onRequestStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            protected void onRequestSuccess(AllNodes allNodes) {
                // Only the list is replaced; the view state set by doSubscribe is left unchanged.
                viewCall(view -> view.onNodesLoaded(allNodes));
            }

            @Override
            protected void onRequestFailure(Throwable throwable, boolean isServerStateEx) {
            }
        });
    }
}
