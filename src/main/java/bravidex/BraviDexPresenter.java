/*
 * Fetches message-mark data from the remote repository and drives the view through a loading
 * dialog, a prompt message on failure and the mark display on success. Each view update goes
 * through viewCall. The subscription is added to the shared composite disposable when the request
 * starts.
 */
package bravidex;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BraviDexData;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.disposables.Disposable;

public class BraviDexPresenter extends BasePresenter<BraviDexView> {

    public BraviDexPresenter(BraviDexView refreshMvpView) {
        super(refreshMvpView);
    }

    public void loadBraviDex() {
        mRemoteRepository.getMsgMark()
                .subscribe(new RequestObserver<BraviDexData>() {

                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Adding the subscription to mCompositeDisposable ties its lifetime to
                        // whatever clears that composite in the base presenter.
                        mCompositeDisposable.add(d);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(final BraviDexData result) {
                        viewCall(view -> handleData(result, view));
                    }

                    @Override
                    protected void onRequestFailure(final Throwable e, final boolean isCustomMsg) {
                        viewCall(view -> handleFailure(isCustomMsg, e, view));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    private void handleFailure(final boolean isCustomMsg, final Throwable e, final BraviDexView view) {
                        // When isCustomMsg is true the exception's own message is shown; otherwise
                        // the view gets the generic network_error string.
                        String msg = isCustomMsg ? e.getMessage() : getString(R.string.network_error);
                        view.showPromptMsg(msg);
                    }

                    private void handleData(final BraviDexData result, final BraviDexView view) {
                        // A success with null data changes nothing on screen; the loading dialog
                        // is hidden separately in onRequestEnd.
                        if (result.getData() != null) {
                            view.showBraviDex(result.getData());
                        }
                    }
                });
    }
}
