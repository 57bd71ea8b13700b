/*
 * Drives the account verification screen: each public method subscribes to one remote repository
 * call and reports its outcome to AccountVerifyView. getVericodek hands the fetched Vericodek to
 * the view, while getVerCode takes a vericodek string from its caller and builds a request
 * signature from it. Every subscription is added to the presenter's shared composite disposable.
 * Failures reach the view either as the server's own message or as a generic network error string.
 */
package app.account;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import com.blankj.utilcode.util.EncryptUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述：账号验证
 */
public class AccountVerifyPresenter extends BasePresenter<AccountVerifyView> {

	public AccountVerifyPresenter(AccountVerifyView view) {
		super(view);
	}

	/**
	 * 验证码
	 *
	 * @param verType   验证码类型
	 * @param mail      邮箱
	 * @param gCode     code
	 * @param vericodek vericodek
	 */
	public void getVerCode(String verType, String mail, String gCode, String vericodek) {
		// 签名：参数以 vericodek + gCode 为 key 做 AES 加密后取 MD5
		String skid = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptAES2HexString(("verType=" + verType + "mail=" + mail + "gCode=" + gCode).getBytes(), (vericodek + gCode).getBytes()));

		// The three fields are joined with no separators, e.g. verType=1mail=mgCode=g, and the AES
		// key is the bytes of vericodek followed directly by gCode, so their combined byte length
		// is the key length; the hex ciphertext is then hashed to MD5 and sent as skid.
		mRemoteRepository.getVerCode(verType, mail, gCode, skid).subscribe(new RequestObserver<BaseInfo>() {

			@Override
			protected void onRequestStart(Disposable disposable) {
				// Adding the disposable to the shared composite lets the presenter cancel this
				// request together with its others; the loading dialog opened here is closed in
				// onRequestEnd.
				mCompositeDisposable.add(disposable);
				viewCall(BaseView::showLoadingDialog);
			}

			@Override
			protected void onRequestSuccess(BaseInfo result) {
				viewCall(view -> showStatus(result, view));
			}

			@Override
			protected void onRequestFailure(Throwable e, boolean isServerError) {
				viewCall(view -> showFailure(isServerError, e, view));
			}

			@Override
			protected void onRequestEnd() {
				viewCall(BaseView::hideLoadingDialog);
			}

			private void showStatus(BaseInfo result, AccountVerifyView view) {
				// Only a null result message falls back to the code_send_success string; an empty
				// but non-null message is passed to the view as is.
				view.codeStatus(null == result.getResultMsg() ? getString(R.string.code_send_success) : result.getResultMsg());
			}

			private void showFailure(boolean isServerError, Throwable e, AccountVerifyView view) {
				// When isServerError is true the exception's message is shown; every other failure
				// shows the network_error string.
				view.showPromptMsg(isServerError ? e.getMessage() : getString(R.string.network_error));
			}
		});
	}

	/**
	 * 获取文案
	 */
	public void getTipContent() {
		// Fetches the agreement text and passes it unchanged to showTipContent, with the same
		// loading dialog and failure handling as getVerCode.
		mRemoteRepository.getAgreement().subscribe(new RequestObserver<UserInstruction>() {

			@Override
			protected void onRequestStart(Disposable disposable) {
				mCompositeDisposable.add(disposable);
				viewCall(BaseView::showLoadingDialog);
			}

			@Override
			protected void onRequestSuccess(UserInstruction result) {
				viewCall(view -> showTip(result, view));
			}

			@Override
			protected void onRequestFailure(Throwable e, boolean isServerError) {
				viewCall(view -> showFailure(isServerError, e, view));
			}

			@Override
			protected void onRequestEnd() {
				viewCall(BaseView::hideLoadingDialog);
			}

			private static void showTip(UserInstruction result, AccountVerifyView view) {
				view.showTipContent(result);
			}

			private void showFailure(boolean isServerError, Throwable e, AccountVerifyView view) {
				view.showPromptMsg(isServerError ? e.getMessage() : getString(R.string.network_error));
			}
		});
	}

	/**
	 * 获取vericodek
	 */
	public void getVericodek() {
		// A plain Observer is used here instead of RequestObserver, so no loading dialog is shown
		// and errors are classified in onError by checking for ServerException.
		mRemoteRepository.getVericodek().subscribe(new Observer<Vericodek>() {

			@Override
			public void onSubscribe(Disposable d) {
				mCompositeDisposable.add(d);
			}

			@Override
			public void onNext(Vericodek vericodek) {
				// The Vericodek is only handed to the view; this presenter keeps no copy of it.
				viewCall(view -> saveVericodek(vericodek, view));
			}

			@Override
			public void onError(Throwable e) {
				boolean isServerException = e instanceof ServerException;

				viewCall(view -> showFailure(isServerException, e, view));
			}

			// Nothing to do on completion, since onNext has already delivered the value.
			@Override
			public void onComplete() {
			}

			private static void saveVericodek(Vericodek vericodek, AccountVerifyView accountResetView) {
				accountResetView.saveVericodek(vericodek);
			}

			private void showFailure(boolean isServerException, Throwable e, AccountVerifyView accountResetView) {
				accountResetView.showPromptMsg(isServerException ? e.getMessage() : getString(R.string.network_error));
			}
		});
	}
}
