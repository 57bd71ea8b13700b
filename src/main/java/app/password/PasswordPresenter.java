/*
 * Sends a password for a content id to the server and reports the outcome to the view. A loading
 * dialog is shown when the request starts and hidden in onRequestEnd. Success calls
 * onPasswordSuccess, and a failure shows a prompt message.
 */
package app.password;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class PasswordPresenter extends BasePresenter<PasswordView> {
    public PasswordPresenter(PasswordView v) {
        super(v);
    }

    /**
     * The subscription is kept in mCompositeDisposable with the presenter's other subscriptions.
     */
    public void verifyPassword(String contId, String pwd) {
        mRemoteRepository.postPwd(contId, pwd)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<BaseInfo>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo data) {
                        viewCall(PasswordView::onPasswordSuccess);
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isServerError) {
                        viewCall(view -> showVerifyError(isServerError, t, view));
                    }
                });
    }

    /**
     * Server errors show the throwable's message; other failures show the generic network error
     * string.
     */
    private void showVerifyError(boolean isServerError, Throwable t, PasswordView view) {
        view.showPromptMsg(isServerError ? t.getMessage() : getString(R.string.network_error));
    }

}
