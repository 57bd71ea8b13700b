/*
 * Loads a NodeContList for an id and drives the view with it. The request runs through
 * ioToMainTransformer. The start callback switches to state 1 and success shows the list and
 * switches to state 4. Failure switches to 5 for server errors or 2 otherwise, and the end
 * callback hides the loading dialog. doSubscribe starts this with a fixed id.
 */
package special2;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.NodeContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class SpecialPresenter extends BasePresenter<SpecialView> {

    public SpecialPresenter(SpecialView view) {
        super(view);
    }

    @Override
    public void doSubscribe() {
        // The initial load always uses this fixed id; other ids go through loadSpecial.
        loadSpecial("345345");
    }

    public void loadSpecial(String sparkerId) {
        mRemoteRepository.getSparkerSpecial(sparkerId).compose(RxTransformers.ioToMainTransformer()).subscribe(new RequestObserver<NodeContList>() {
            @Override
            protected void onRequestStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
                viewCall(SpecialPresenter::showLoadingState);
            }

            @Override
            protected void onRequestSuccess(NodeContList data) {
                viewCall(specialView -> showSpecialContent(data, specialView));
            }

            @Override
            protected void onRequestFailure(Throwable error, boolean serverError) {
                viewCall(specialView -> specialView.switchState(serverError ? 5 : 2, error));
            }

            @Override
            protected void onRequestEnd() {
                viewCall(specialView -> hideLoading(specialView));
            }
        });
    }

    private static void showSpecialContent(NodeContList data, SpecialView specialView) {
        // The list is handed over before the state changes to 4.
        specialView.showContentList(data);
        specialView.switchState(4);
    }


    private static void showLoadingState(SpecialView specialView) {
        if (specialView != null) {
            specialView.switchState(1);
        }
    }

    private void hideLoading(SpecialView specialView) {
        if (specialView != null) {
            // The parameter only gates the call; the dialog is hidden through viewCall.
            viewCall(BaseView::hideLoadingDialog);
        }
    }
}
