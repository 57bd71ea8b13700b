/*
 * Fetches the node list from the local and remote repositories and reports to an AllNodesView
 * through viewCall. A success shows the nodes and then switches to state 4. A failure switches to
 * state 5 when the server-message flag is set, otherwise to state 2, passing the Throwable. A
 * cached success also starts a remote refresh that only updates the nodes. Every subscription's
 * disposable goes into mCompositeDisposable.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import nodes2.AllNodesView;
import nodes2.NodePresenter;

public class InteractPresenter extends BasePresenter<AllNodesView> implements NodePresenter {

    public InteractPresenter(AllNodesView v) {
        super(v);
    }

    private static void showLoadingState(AllNodesView view) {
        view.switchState(1);
    }

    @Override
    public void doSubscribe() {
        requestData();
    }

    /**
     * The throws clause matches RxJava's Consumer. This runs only when the remote Observable is
     * subscribed, so a local result never shows the loading state.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        viewCall(InteractPresenter::showLoadingState);
    }


    private Observable<AllNodes> getLocalNodes() {
        return mLocalRepository.getAllNodes("3");
    }

    private Observable<AllNodes> getRemoteNodes() {
        return mRemoteRepository.getAllNodes("3");
    }

    // Local nodes first; the remote request (with loading state) only runs when the local source is empty.
    public void requestData() {
        Observable<AllNodes> localNodes = getLocalNodes();
        // switchIfEmpty subscribes to the remote Observable only after the local one completes
        // without an item. The single observer then receives the result of whichever source
        // supplied it.
        localNodes.switchIfEmpty(getRemoteNodes().doOnSubscribe(this::showLoadingOnSubscribe))
                .subscribe(new RequestObserver<>() {

                    private static void showSuccessState(AllNodes data, AllNodesView view) {
                        view.showNodes(data);
                        view.switchState(4);
                    }

                    private static void showFailureState(boolean svrMsg, Throwable t, AllNodesView view) {
                        view.switchState(svrMsg ? 5 : 2, t);
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Tracked in the same composite as every other request from this
                        // presenter.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    protected void onRequestSuccess(AllNodes bean) {
                        // The remote refresh starts before the cached nodes are shown. Example:
                        // cached [a, b] appear with state 4, then the remote list replaces them
                        // only if it differs, since the fragment skips equal lists.
                        if (bean.isFromCache()) {
                            refreshFromRemote();
                        }
                        viewCall(view -> showSuccessState(bean, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean svrMsg) {
                        viewCall(view -> showFailureState(svrMsg, t, view));
                    }
                });
    }

    public void refreshFromRemote() {
        // Updates the nodes only, with no state change. A failed refresh is ignored, leaving the
        // cached list and current state on screen.
        getRemoteNodes().subscribe(new RequestObserver<>() {

            private static void showNodesOnly(AllNodes data, AllNodesView view) {
                view.showNodes(data);
            }

            @Override
            protected void onRequestStart(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            protected void onRequestSuccess(AllNodes bean) {
                viewCall(view -> showNodesOnly(bean, view));
            }

            @Override
            protected void onRequestFailure(Throwable t, boolean svrMsg) {

            }
        });
    }
}
