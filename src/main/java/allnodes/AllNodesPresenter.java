/*
 * Loads the node listing for one node id and drives an AllNodesView's state from the outcome.
 * doSubscribe triggers requestData, which subscribes to getAllNodes and registers the subscription
 * in the shared composite. On success the view is switched to state 4 and then given the data. On
 * failure it is switched to state 5 or 2, depending on the failure flag, with the throwable passed
 * along.
 */
package allnodes;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.disposables.Disposable;

public class AllNodesPresenter extends BasePresenter<AllNodesView> {

    /**
     * Fixed at construction and reused by every requestData call, so a repeated request reloads
     * the same node.
     */
    private String nodeId;

    public AllNodesPresenter(AllNodesView v, String nodeId) {
        super(v);
        this.nodeId = nodeId;
    }

    @Override
    public void doSubscribe() {
        requestData();
    }

    public void requestData() {
        mRemoteRepository.getAllNodes(nodeId)
                .subscribe(new RequestObserver<AllNodes>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    protected void onRequestSuccess(AllNodes allNodes) {
                        viewCall(v -> showNodes(allNodes, v));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean e) {
                        viewCall(v -> showFailure(e, t, v));
                    }

                    private void showFailure(boolean e, Throwable t, AllNodesView v) {
                        // A true flag selects state 5 and a false one state 2; the throwable goes
                        // with either.
                        v.switchState(e ? 5 : 2, t);
                    }

                    private void showNodes(AllNodes allNodes, AllNodesView v) {
                        // The state changes before the data is handed over.
                        v.switchState(4);
                        v.showAllNodes(allNodes);
                    }
                });
    }
}
