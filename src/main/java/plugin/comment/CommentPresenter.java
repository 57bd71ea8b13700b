/*
 * Makes two remote calls for the entry application. One fetches the agreement text and hands it to
 * showTipContent. The other submits qualification, name, ID card number, phone and description.
 * The submit call runs through RxTransformers.applySchedulers(), sets state 1 on start, shows the
 * result with state 4 on success, passes the failure message to showError, and hides the loading
 * dialog when the request ends.
 */
package plugin.comment;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

public class CommentPresenter extends BasePresenter<CommentView> {

    public CommentPresenter(CommentView view) {
        super(view);
        new DecimalFormat("0.00");
    }

    public void getTipContent() {
        mRemoteRepository.getAgreement().subscribe(new RequestObserver<UserInstruction>() {
            @Override
            protected void onRequestStart(Disposable d) {
            }

            @Override
            protected void onRequestSuccess(UserInstruction inter) {
                viewCall(view -> view.showTipContent(inter));
            }

            @Override
            protected void onRequestFailure(Throwable t, boolean isNetwork) {

            }

            @Override
            protected void onRequestEnd() {
            }
        });
    }

    public void submitApplyEnter(String Qualification, String name, String idcard, String phone, String description) {

        mRemoteRepository.commitApplyEnterInfo(Qualification, name, idcard, phone, description).compose(RxTransformers.applySchedulers())
                .subscribe(new RequestObserver<CommentResource>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        // The disposable is tracked with the presenter's other subscriptions
                        // before the view changes state.
                        mCompositeDisposable.add(d);
                        viewCall(view -> view.switchState(1));
                    }

                    @Override
                    protected void onRequestSuccess(CommentResource homeCache) {
                        viewCall(view -> {
                            view.showContent(homeCache);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isNetwork) {
                        // String.valueOf turns a null message into the text "null", so showError
                        // never receives null.
                        viewCall(view -> view.showError(String.valueOf(t.getMessage())));
                    }

                    @Override
                    protected void onRequestEnd() {
                        // The loading dialog is hidden in onRequestEnd.
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }


}
