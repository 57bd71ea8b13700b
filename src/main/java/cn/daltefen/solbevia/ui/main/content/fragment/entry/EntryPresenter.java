/*
 * Loads the node list for the view, trying the local repository first and falling back to the
 * remote one, and reports the result through showNodes and switchState. A cached result triggers a
 * second, silent remote load whose result replaces the shown list. Each subscription's disposable
 * is added to mCompositeDisposable.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import nodes.NodesBaseView;
import nodes.NodesView;

public class EntryPresenter extends BasePresenter<NodesView> implements NodesBaseView {

    public EntryPresenter(NodesView rootView) {
        super(rootView);
    }

    @Override
    public void doSubscribe() {
        requestData();
    }

    private Observable<AllNodes> loadLocalNodes() {
        return mLocalRepository.getAllNodes("2");
    }

    private Observable<AllNodes> loadRemoteNodes() {
        return mRemoteRepository.getAllNodes("2");
    }

    public void requestData() {
        // switchIfEmpty subscribes to the remote source only when the local one completes without
        // a value. doOnSubscribe then sends state 1, so that state appears only when falling back
        // to the network.
        loadLocalNodes()
                .switchIfEmpty(loadRemoteNodes().doOnSubscribe(this::onSubscribeStarted))
                .subscribe(new RequestObserver<AllNodes>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(AllNodes allNodes) {
                        // Cached data is shown at once while a fresh copy is fetched; showNodes
                        // skips the second update if the two lists are equal.
                        if (allNodes.isFromCache()) {
                            refreshFromRemote();
                        }
                        viewCall(rootView -> {
                            rootView.showNodes(allNodes);
                            rootView.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerStateEx) {
                        // Server-state errors map to mode 5, which shows the throwable's message;
                        // all other errors map to mode 2.
                        viewCall(rootView -> rootView.switchState(isServerStateEx ? 5 : 2, throwable));
                    }
                });
    }

    public void refreshFromRemote() {
        loadRemoteNodes().subscribe(new RequestObserver<AllNodes>() {
            @Override
            protected void onRequestStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            protected void onRequestSuccess(AllNodes allNodes) {
                viewCall(rootView -> rootView.showNodes(allNodes));
            }

            // Failures are ignored, so the view keeps the cached list and its current state.
            @Override
            protected void onRequestFailure(Throwable throwable, boolean isServerStateEx) {

            }
        });
    }

    private void onSubscribeStarted(Disposable disposable) throws Exception {
        viewCall(rootView -> rootView.switchState(1));
    }
}
