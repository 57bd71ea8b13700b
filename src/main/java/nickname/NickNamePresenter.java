/*
 * Sends a nickname change to the server and updates the logged-in session with the user the server
 * returns. updateNickName sends the caller's params map as given. It shows the loading dialog when
 * the request starts, tells the view the result or shows a message, and hides the dialog in
 * onRequestEnd.
 */
package nickname;

import java.util.Map;

import app.session.LoginSession;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.MineUsers;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;
import io.reactivex.disposables.Disposable;

/**
 * Sends the new nickname (userEdit.msp, parameter "sname"); on success the session keeps the user
 * the server returned.
 */
public class NickNamePresenter extends BasePresenter<NickNameView> {

    public NickNamePresenter(NickNameView view) {
        super(view);
    }

    public void updateNickName(Map<String, String> params) {
        mRemoteRepository.userEdit(params)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<MineUsers>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        // The dialog shown here is hidden only in onRequestEnd.
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(MineUsers mineUsers) {
                        // A response without user info leaves the session untouched, but the view
                        // is still told, with null.
                        if (mineUsers.getUserInfo() != null) {
                            LoginSession.updateUserInfo(mineUsers.getUserInfo());
                        }
                        viewCall(view -> view.onNickNameUpdated(mineUsers.getUserInfo()));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        // The server's own message is shown only for a server error; every other
                        // failure shows the generic network_error string.
                        viewCall(view -> view.showPromptMsg(isServerError ? throwable.getMessage() : getString(R.string.network_error)));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }
}
