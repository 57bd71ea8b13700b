/*
 * Drives the registration and verification screens: each method issues one remote repository
 * request, adds its subscription to the presenter's composite, and reports the outcome to the
 * bound view through viewCall. A typical flow fetches an image captcha and a key, then requests an
 * emailed code with a signature computed from those values, and finally checks that code or
 * registers the account. mVerType is fixed at construction, is sent with both the code request and
 * the code check, and is part of the signature. Registration, and code checks for some types, also
 * log the user into LoginSession.
 */
package cn.daltefen.solbevia.ui.mine.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.session.LoginSession;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CheckVerCode;
import cn.daltefen.solbevia.bean.Login;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    static final String VER_TYPE = "verType=", MAIL = "mail=", G_CODE = "gCode=";

    /**
     * Set once by the constructor and used unchanged by getVerCode and validateVerCode.
     */
    private String mVerType;

    public RegisterPresenter(RegisterContract.View view, String verType) {
        super(view);
        this.mVerType = verType;
    }

    /**
     * Adds a subscription to the inherited composite, so every request started here is held with
     * the presenter's other subscriptions.
     */
    public void addDisposableListener(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getImgVerCode() {
        // Reads the response body as a byte stream and decodes it straight into a Bitmap. A plain
        // Observer is used, so errors are handled here rather than by RequestObserver.
        mRemoteRepository
                .getImgVerCode()
                .map(ResponseBody::byteStream)
                .map(BitmapFactory::decodeStream)
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposableListener(d);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        viewCall(view -> view.loadImgVerCode(bitmap));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ServerException's own message is shown as it is; any other error gets
                        // the generic network message.
                        final boolean isServerException = e instanceof ServerException;
                        viewCall(view -> view.showPromptMsg(isServerException ? e.getMessage() : getString(R.string.network_error)));
                        // Runs after the prompt, so the view can react to the captcha image that
                        // failed to load.
                        viewCall(view -> view.refreshImgFail());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getTipContent() {
        // Fetches the agreement text. The loading dialog opened in onRequestStart is closed in
        // onRequestEnd.
        mRemoteRepository.getAgreement().subscribe(new RequestObserver<UserInstruction>() {
            @Override
            protected void onRequestStart(Disposable d) {
                addDisposableListener(d);
                viewCall(BaseView::showLoadingDialog);
            }

            @Override
            protected void onRequestSuccess(UserInstruction info) {
                viewCall(view -> view.showTipContent(info));
            }

            @Override
            protected void onRequestFailure(Throwable e, final boolean isServerException) {
                viewCall(view -> view.showPromptMsg(isServerException ? e.getMessage() : getString(R.string.network_error)));
            }

            @Override
            protected void onRequestEnd() {
                viewCall(BaseView::hideLoadingDialog);
            }
        });
    }

    @Override
    public void getVerCode(String mail, String gCode, String key, String token) {
        // Builds the signature in two steps. The prefixed plaintext is AES-encrypted with the
        // bytes of key followed by gCode and hex-encoded, then the MD5 hex digest of that hex
        // string is sent as str. Both getBytes() calls use the platform default charset.
        String str = EncryptUtils.encryptMD5ToString(EncryptUtils
                .encryptAES2HexString((VER_TYPE + mVerType + MAIL + mail + G_CODE + gCode).getBytes(), (key + gCode).getBytes()));
        mRemoteRepository
                .getVerCode(mVerType, mail, gCode, str, token)
                .subscribe(new RequestObserver<BaseInfo>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        addDisposableListener(d);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo info) {
                        // Falls back to the bundled send-success text when the result message is
                        // null.
                        viewCall(view -> view.codeStatus(info.getResultMsg() == null ? getString(R.string.code_send_success)
                                : info.getResultMsg()));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, final boolean isServerException) {
                        viewCall(view -> view.showPromptMsg(isServerException ? e.getMessage() : getString(R.string.network_error)));
                        // After a failed send, the view is asked to refresh the image captcha, so
                        // the next attempt uses a new image.
                        viewCall(RegisterContract.View::refreshImgVerCode);
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }

    @Override
    public void getVericodek() {
        // Passes the response to the view's saveVericodek. A failure only produces a prompt.
        mRemoteRepository.getVericodek().subscribe(new Observer<Vericodek>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposableListener(d);
            }

            @Override
            public void onNext(Vericodek vericodek) {
                viewCall(view -> view.saveVericodek(vericodek));
            }

            @Override
            public void onError(Throwable e) {
                final boolean isServerException = e instanceof ServerException;
                viewCall(view -> view.showPromptMsg(isServerException ? e.getMessage() : getString(R.string.network_error)));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void registerRequest(String mail, String phone, String nickname, String pwd, int type, String pushId) {

        // The repository takes the password before the nickname, so the arguments are reordered
        // here. type is not sent and only reaches onSuccess. This is the only request in this
        // class that applies the io-to-main transformer here.
        mRemoteRepository.registerRequest(mail, phone, pwd, nickname, pushId)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<Login>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        addDisposableListener(d);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, final boolean isServerException) {
                        viewCall(view -> view.showPromptMsg(isServerException ? e.getMessage() : getString(R.string.network_error)));
                        // The dialog is hidden again in onRequestEnd. registerFail lets the view
                        // recover after the prompt.
                        viewCall(BaseView::hideLoadingDialog);
                        viewCall(RegisterContract.View::registerFail);
                    }

                    @Override
                    protected void onRequestSuccess(Login result) {
                        // The session is updated before the view is told, so whatever onSuccess
                        // opens sees the logged-in user. The server's result message is toasted
                        // last.
                        LoginSession.login(result.getUserInfo());
                        viewCall(view -> view.onSuccess(type));
                        viewCall(BaseView::hideLoadingDialog);
                        ToastUtils.showShort(result.getResultMsg());
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }

    @Override
    public void validateVerCode(String mail, String gCode, int type, String verCode) {
        mRemoteRepository.checkVerCode(mVerType, mail, gCode, verCode)
                .subscribe(new RequestObserver<CheckVerCode>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        addDisposableListener(d);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(CheckVerCode checkVerCode) {
                        // Types 1 to 4 only verify the code. Any other type, such as 0, also logs
                        // in with the user info returned by the check.
                        if (type != 1 && type != 3 && type != 4 && type != 2) {
                            LoginSession.login(checkVerCode.getUserInfo());
                        }
                        viewCall(view -> view.onSuccess(type));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, final boolean isServerException) {
                        viewCall(view -> {
                            view.showPromptMsg(isServerException ? e.getMessage() : getString(R.string.network_error));
                            if (isServerException) {
                                // On a server-side rejection, a fresh image captcha is requested
                                // from inside the same viewCall callback as the prompt. Network
                                // errors keep the current image.
                                getImgVerCode();
                            }
                        });
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }
}
