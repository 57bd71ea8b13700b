/*
 * Drives the login screen by requesting an email verification code and by logging in, each through
 * the remote repository with results shown on a LoginView. Both requests show the loading dialog
 * when they start, hide it in onRequestEnd, and register their subscription in
 * mCompositeDisposable. The code request is signed locally before sending. Its parameters are
 * AES-encrypted with a key built from salt and gCode, and the MD5 of that ciphertext goes out as
 * sign.
 */
package app.login;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.Login;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.EncryptUtils;

import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView loginView) {
        super(loginView);
    }

    public void getVerCode(String verType, String mail, String gCode, String salt) {
        String dateParam = "verType=" + verType
                + "mail=" + mail
                + "gCode=" + gCode;

        // Plaintext and key both use getBytes() without a charset, so the platform default
        // encoding decides the bytes. The key is salt immediately followed by gCode.
        String encryBytes = EncryptUtils.encryptAES2HexString(dateParam.getBytes(),
                (salt + gCode).getBytes());
        // sign is the MD5 of the hex ciphertext string's characters, not of the raw encrypted
        // bytes.
        String sign = EncryptUtils.encryptMD5ToString(encryBytes);

        mRemoteRepository.getVerCode(verType, mail, gCode, sign)
                .subscribe(new RequestObserver<BaseInfo>() {

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo baseInfo) {
                        // A null resultMsg falls back to the code_send_success string; a non-null
                        // one, even an empty one, is shown as is.
                        viewCall(view -> view.codeStatus(
                                baseInfo.getResultMsg() == null ? getString(R.string.code_send_success) : baseInfo.getResultMsg()));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isNetworkError) {
                        // Network errors show the throwable's own message; every other failure
                        // shows the network_error string.
                        viewCall(view -> view.showPromptMsg(
                                isNetworkError ? throwable.getMessage() : getString(R.string.network_error)));
                    }
                });
    }

    public void login(String phone, String tripleUid, String openId, String wxCode) {
        mRemoteRepository.loginRequest(phone, tripleUid, openId, wxCode)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<Login>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(Login login) {
                        viewCall(view ->
                        {
                            // A response without user info leaves the view untouched, apart from
                            // the dialog handling in onRequestEnd.
                            if (login.getUserInfo() != null)
                                view.onLoginSuccess(login.getUserInfo());
                        });
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isNetworkError) {
                        viewCall(view -> view.showPromptMsg(
                                isNetworkError ? throwable.getMessage() : getString(R.string.network_error)
                        ));
                    }
                });
    }

}
