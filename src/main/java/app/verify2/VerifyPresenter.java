/*
 * Presenter for a verification screen: it fetches an image captcha and a Vericodek, requests a
 * verification code for an email address with a signed request, and submits a new password. Each
 * method subscribes to a remote-repository call, adds the disposable to the shared composite, and
 * forwards results to the VerifyView through viewCall. Failures become a prompt message: the
 * server's text for server errors, and the network_error string otherwise. verType is fixed at
 * construction and feeds both the signature and the code request.
 */
package app.verify2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.GcodeBaseInfo;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.data.source.remote.net.rx.GcodeNetObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;

import com.blankj.utilcode.util.EncryptUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class VerifyPresenter extends BasePresenter<VerifyView> {

    /**
     * Verification type sent with every code request and included in its signature.
     */
    private String verType;

    public VerifyPresenter(VerifyView verifyView, String verType) {
        super(verifyView);
        this.verType = verType;
    }

    /**
     * Shows the loading dialog from start until onEnd. A ServerException failure reaches the view
     * twice: once as a prompt message and once through showServerError.
     */
    public void setNewPassword(String mail, String code, String nPW, String gcode) {
        mRemoteRepository.setNewPwd(mail, code, nPW, gcode)
                .subscribe(new GcodeNetObserver<GcodeBaseInfo>() {
                    @Override
                    protected void onStart(Disposable d) {
                        mCompositeDisposable.add(d);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    @Override
                    protected void onSuccess(GcodeBaseInfo baseInfo) {
                        viewCall(v -> showBaseInfo(baseInfo, v));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean serverError) {
                        viewCall(v -> showFailure(serverError, e, v));
                        if (e instanceof ServerException) {
                            viewCall(v -> showServerError(e, v));
                        }
                    }
                });
    }

    /**
     * Decodes the response body stream into a Bitmap. If BitmapFactory returns null, RxJava 2
     * rejects the null from map and onError runs, which prompts and reports the refresh failure.
     */
    public void getImgVerCode() {
        mRemoteRepository.getImgVerCode()
                .map(ResponseBody::byteStream)
                .map(BitmapFactory::decodeStream)
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        viewCall(v -> showImg(bitmap, v));
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewCall(v -> showFailure(e instanceof ServerException, e, v));
                        viewCall(v -> showRefreshFail(v));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getVerCode(String email, String gcode, String apKey, String capText){
        String str = "verType=" + verType + "mail=" + email + "gCode=" + gcode;
        String encryptedHex = EncryptUtils.encryptAES2HexString(str.getBytes(),(apKey + gcode).getBytes());
        String sign = EncryptUtils.encryptMD5ToString(encryptedHex);
        // capText travels with the request but is not part of the signed string.
        mRemoteRepository.getVerCode(verType, email, gcode, sign, capText)
                .subscribe(new RequestObserver<BaseInfo>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo data) {
                        viewCall(v -> showCodeStatus(data, v));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean serverError) {
                        viewCall(v -> showFailure(serverError, e, v));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }

    /**
     * The Vericodek is passed to the view to save; errors only produce a prompt message.
     */
    public void getVericodek() {
        mRemoteRepository.getVericodek()
                .subscribe(new Observer<Vericodek>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Vericodek vericodek) {
                        viewCall(v -> showVericodek(vericodek, v));
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewCall(v -> showFailure(e instanceof ServerException, e, v));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showFailure(boolean serverError, Throwable err, VerifyView v) {
        // A server error shows the error's own message; anything else shows the localized
        // network_error string.
        v.showPromptMsg(serverError ? err.getMessage() : getString(R.string.network_error));
    }

    private void showRefreshFail(VerifyView v) {
        v.refreshImgFail();
    }

    private static void showBaseInfo(GcodeBaseInfo baseInfo, VerifyView v) {
        v.showBaseInfo(baseInfo);
    }

    private static void showImg(Bitmap bitmap, VerifyView v) {
        v.loadImgVerCode(bitmap);
    }

    private void showCodeStatus(BaseInfo info, VerifyView v) {
        // Falls back to the code_send_success string when the server returned no result message.
        v.codeStatus(info.getResultMsg() == null ?
                getString(R.string.code_send_success) : info.getResultMsg());
    }

    /**
     * The cast holds only because setNewPassword calls this after an instanceof ServerException
     * check.
     */
    private static void showServerError(Throwable error, VerifyView v) {
        v.showServerError((ServerException) error);
    }

    private static void showVericodek(Vericodek vericodek, VerifyView v) {
        v.saveVericodek(vericodek);
    }
}
