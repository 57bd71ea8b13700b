/*
 * Sends the logout request through the remote repository, with results delivered on the main
 * thread by the transformer, and drives the view through viewCall in the request's callbacks.
 * onRequestStart shows the loading dialog, onRequestEnd hides it, and in between either success
 * closes the screen or failure shows a prompt.
 */
package settings;

import java.util.Map;

import app.session.LoginSession;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;
import io.reactivex.disposables.Disposable;

/**
 * Logs the user out on the server (logoutRequest); the session is cleared only once the server
 * confirmed, and the screen then closes.
 */
public class MoreSettingsPresenter extends BasePresenter<MoreSettingsView> {

    public MoreSettingsPresenter(MoreSettingsView view) {
        super(view);
    }

    public void logout(Map<String, String> params) {
        mRemoteRepository.logoutRequest(params)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<BaseInfo>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Registered in mCompositeDisposable, the presenter's shared set of
                        // subscriptions, so this request can be disposed together with the others.
                        mCompositeDisposable.add(disposable);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo baseInfo) {
                        // Runs before onFinish, so the session is already cleared when the screen
                        // closes.
                        LoginSession.logout();
                        viewCall(MoreSettingsView::onFinish);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        // A server error shows its own message as is; any other failure shows the
                        // app's network_error string instead of the throwable's text.
                        viewCall(view -> view.showPromptMsg(isServerError ? throwable.getMessage() : getString(R.string.network_error)));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }
}
