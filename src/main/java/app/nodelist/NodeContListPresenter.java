/*
 * Loads a node content list from the remote repository and drives the view's state codes from it.
 * The request goes through RxTransformers.ioToMainTransformer. On start, the subscription is added
 * to mCompositeDisposable and the view switches to state 1. Success shows the list and then
 * switches to state 4. Failure switches to 5 for a network error and to 2 otherwise. The end hides
 * the loading dialog.
 */
package app.nodelist;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.NodeContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class NodeContListPresenter extends BasePresenter<NodeContListView> {

    public NodeContListPresenter(NodeContListView view) {
        super(view);
    }

    @Override
    public void doSubscribe() {
        // Subscribing always requests this fixed id; any other id needs a direct call to
        // loadSparkerSpecial.
        loadSparkerSpecial("334234");
    }

    public void loadSparkerSpecial(String contId) {
        mRemoteRepository.getSparkerSpecial(contId)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<NodeContList>() {
                    @Override
                    protected void onRequestSuccess(final NodeContList nodeContList) {
                        viewCall(nodeContListView -> {
                            nodeContListView.showNodeContList(nodeContList);
                            nodeContListView.switchState(4);
                        });

                    }

                    @Override
                    protected void onRequestFailure(final Throwable throwable, final boolean netError) {
                        // The throwable is passed to the view along with the state code.
                        viewCall(nodeContListView -> nodeContListView.switchState(netError ? 5 : 2, throwable));
                    }

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // This tracks the subscription in the presenter's composite disposable.
                        mCompositeDisposable.add(disposable);
                        viewCall(nodeContListView -> {
                            if (nodeContListView != null) {
                                nodeContListView.switchState(1);
                            }
                        });
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(contView -> hideLoading(contView));
                    }

                    private void hideLoading(NodeContListView contView) {
                        // The dialog is hidden through a second viewCall, and only when the view
                        // passed in is non-null.
                        if (contView != null) viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }

}
