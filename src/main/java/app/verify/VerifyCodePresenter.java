/*
 * Drives the mail verification screen: requesting a code, checking it, fetching a Vericodek value
 * and logging out. Each call subscribes to a remote request, adds its Disposable to
 * mCompositeDisposable and reports back through VerifyView. All calls except getVericodek show a
 * loading dialog from request start to request end. On errors the view shows the server's message
 * for server errors and the network_error string otherwise.
 */
package app.verify;

import android.text.TextUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CheckVerCode;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import com.blankj.utilcode.util.EncryptUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import app.session.LoginSession;

public class VerifyCodePresenter extends BasePresenter<VerifyView> {

    /**
     * Fixed verification type, sent both when a code is requested and when it is checked, so the
     * two calls stay paired.
     */
    private String verType="8";

    public VerifyCodePresenter(VerifyView verifyView) {
        super(verifyView);
    }

    public void logout(Map<String, String> params){
        mRemoteRepository.logoutRequest(params).subscribe(new RequestObserver<BaseInfo>() {
            private void showError(boolean isServerError, Throwable throwable,VerifyView v){
                v.showPromptMsg(isServerError?throwable.getMessage(): getString(R.string.network_error));
            }

            @Override
            protected void onRequestStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
                viewCall(BaseView::showLoadingDialog);
            }

            @Override
            protected void onRequestEnd() {
                viewCall(BaseView::hideLoadingDialog);
            }

            @Override
            protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                viewCall(v-> showError(isServerError,throwable,v));
            }

            @Override
            protected void onRequestSuccess(BaseInfo baseInfo) {
                // The local session is cleared before the view is told of success, so the view
                // already sees the logged-out state.
                LoginSession.logout();
                viewCall(VerifyView::onLogoutSuccess);
            }
        });
    }

    public void getVerCode(String mail,String verCode,String appEnc,String token){
        // The AES key is appEnc plus the typed code, or plus "0000" when none was typed; AES
        // accepts only 16-, 24- or 32-byte keys, so appEnc's length has to suit the code's length.
        String apiPwd = !TextUtils.isEmpty(verCode)?appEnc+verCode:appEnc+"0000";
        // 空输入时 gCode 用 "0000"
        String gCode = !TextUtils.isEmpty(verCode)?verCode:"0000";
        // Fields are joined with no separators: for mail value M and code 1234 the plaintext is
        // verType=8mail=MgCode=1234. This text is AES-encrypted with the key above and
        // hex-encoded, and the MD5 hex of that string is sent as the signature, so the server has
        // to rebuild the same text and key.
        String originString = "verType=" + verType + "mail=" + mail + "gCode=" + gCode;
        String md5 = EncryptUtils.encryptMD5ToString(
                EncryptUtils.encryptAES2HexString(originString.getBytes(), apiPwd.getBytes()));
        mRemoteRepository.getVerCode(verType,mail,gCode,md5,token)
                .subscribe(new RequestObserver<BaseInfo>() {
                    private static void notifyVerCodeSent(BaseInfo baseInfo,VerifyView view){
                        view.onVerCodeSent(baseInfo);
                    }

                    private void showError(boolean isServerError, Throwable throwable,VerifyView v){
                        v.showPromptMsg(isServerError?throwable.getMessage(): getString(R.string.network_error));
                    }

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        viewCall(v-> showError(isServerError,throwable,v));
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo baseInfo) {
                        viewCall(view -> notifyVerCodeSent(baseInfo,view));
                    }
                });
    }

    /**
     * Uses a plain Observer rather than RequestObserver, so no loading dialog is shown and server
     * errors are detected by testing for ServerException; onComplete needs no action.
     */
    public void getVericodek(){
        mRemoteRepository.getVericodek()
                .subscribe(new Observer<Vericodek>() {
                    private static void displayVericodek(Vericodek vericodek,VerifyView view){
                        view.showVericodek(vericodek);
                    }

                    private void showError(boolean isServerError, Throwable throwable,VerifyView v){
                        v.showPromptMsg(isServerError?throwable.getMessage(): getString(R.string.network_error));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Vericodek vericodek) {
                        viewCall(view -> displayVericodek(vericodek,view));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A ServerException shows its own message; any other throwable, such as a
                        // network failure, shows the generic network_error string.
                        boolean isServerError=throwable instanceof ServerException;
                        viewCall(v-> showError(isServerError,throwable,v));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the typed code with the same verType and the token, and passes the CheckVerCode result
     * to the view as returned.
     */
    public void validateVerCode(String mail,String code,int usePic,String token){

        mRemoteRepository.checkVerCode(verType, mail, code, token)
                .subscribe(new RequestObserver<CheckVerCode>() {
                    private void showError(boolean isServerError, Throwable throwable,VerifyView v){
                        v.showPromptMsg(isServerError?throwable.getMessage(): getString(R.string.network_error));
                    }

                    private static void showCheckResult(CheckVerCode checkVerCode,VerifyView view){
                        view.onVerCodeChecked(checkVerCode);
                    }

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        viewCall(v->showError(isServerError,throwable,v));
                    }

                    @Override
                    protected void onRequestSuccess(CheckVerCode checkVerCode) {
                        viewCall(view -> showCheckResult(checkVerCode,view));
                    }
                });
    }


}
