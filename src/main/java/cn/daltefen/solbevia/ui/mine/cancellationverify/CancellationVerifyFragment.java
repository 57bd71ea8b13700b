/*
 * Verifies a code sent to the logged-in user's phone and then logs out. On first display it
 * requests a vericodek from VerifyCodePresenter. The first vericodek triggers an automatic send,
 * and a successful send starts a 60-second resend countdown. A fresh vericodek is fetched when a
 * send fails or when the countdown reaches 3. A passing code check calls logout, and its success
 * closes the screen. The presenter reports back through the VerifyView methods.
 */
package cn.daltefen.solbevia.ui.mine.cancellationverify;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CheckVerCode;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import app.session.LoginSession;
import app.verify.VerifyCodePresenter;
import app.verify.VerifyView;
import util.throttle.RepeatCallGuard;

public class CancellationVerifyFragment extends BaseFragment implements VerifyView {

    private View cancelButton;
    private TextView phoneNumText;
    private EditText verifyCodeEdit;
    private Button getCodeButton;
    private View confirmButton;
    private View statusBarView;

    /**
     * Full number from the session, sent with each request; the label shows region code and suffix
     * instead.
     */
    private String mobile;

    /**
     * Latest vericodek. A send uses it only when it is exactly 12 characters long; otherwise a new
     * one is fetched first.
     */
    private String verificationCode;
    /**
     * Pending one-second tick. It is disposed before a new countdown starts and in onDestroyView,
     * so no tick touches a destroyed view.
     */
    private Disposable countdownDisposable;
    private int countdownSeconds;
    private VerifyCodePresenter presenter;

    /**
     * Stays true until the first vericodek arrives, so only that one triggers the automatic send.
     */
    private boolean autoSendPending = true;

    public static CancellationVerifyFragment newInstance() {
        Bundle args = new Bundle();
        CancellationVerifyFragment fragment = new CancellationVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View parentView) {
        super.bindView(parentView);
        statusBarView = parentView.findViewById(R.id.fake_statues_bar);
        cancelButton = parentView.findViewById(R.id.iv_cancel);
        phoneNumText = parentView.findViewById(R.id.tv_phone_num);
        verifyCodeEdit = parentView.findViewById(R.id.et_verify);
        getCodeButton = parentView.findViewById(R.id.btn_get_code);
        confirmButton = parentView.findViewById(R.id.confirm_cancellation);
        getCodeButton.setOnClickListener(this::onSendCodeClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        cancelButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .statusBarView(statusBarView)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_cancellation_verify;
    }

    /**
     * Shows the count, lowers it and schedules itself again 1000 ms later. Starting from 60, the
     * button reads 60 down to 1. The tick that lowers 4 to 3 refreshes the vericodek. At 0 the
     * label returns to the send-code text and the button is re-enabled.
     */
    private void updateCountdown() {
        getCodeButton.setText(getString(R.string.resend, countdownSeconds));
        if (countdownSeconds > 0) {
            countdownSeconds--;
            countdownDisposable = RxTransformers.scheduleMillis(1000L, this::updateCountdown);
            // 倒计时剩3秒时提前刷新vericodek
            if (countdownSeconds == 3) {
                presenter.getVericodek();
            }
        } else {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(getResources().getString(R.string.fragment_register_send_code));
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        }
    }

    /**
     * Disposing any running tick first keeps a single chain updating the button.
     */
    private void startCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        getCodeButton.setEnabled(false);
        countdownSeconds = 60;
        updateCountdown();
    }

    /**
     * With no usable vericodek this only fetches one. Vericodeks after the first are just stored,
     * so the user must tap again to send.
     */
    private void onSendCodeClicked(View view) {
        if (RepeatCallGuard.shouldThrottleView(view)) {
            return;
        }
        if (!PaperApp.isNetConnected()) {
            ToastUtils.showShort(R.string.network_fail);
            return;
        }
        // vericodek有效时直接请求验证码，否则先重新获取vericodek
        if (verificationCode != null && verificationCode.length() == 12) {
            presenter.getVerCode(mobile, "", verificationCode, "");
        } else {
            presenter.getVericodek();
        }
    }

    private void onConfirmClicked(View view) {
        if (RepeatCallGuard.shouldThrottleView(view)) {
            return;
        }
        if (!PaperApp.isNetConnected()) {
            ToastUtils.showShort(R.string.network_fail);
            return;
        }
        presenter.validateVerCode(mobile, verifyCodeEdit.getText().toString().trim(), 1, "0000");
    }

    /**
     * Result code "1" counts as sent and starts the countdown. Any other code shows the message
     * and fetches a new vericodek so the next tap can retry.
     */
    @Override
    public void onVerCodeSent(BaseInfo baseInfo) {
        if (TextUtils.equals(baseInfo.getResultCode(), "1")) {
            ToastUtils.showShort(baseInfo.getResultMsg());
            startCountdown();
        } else {
            ToastUtils.showShort(baseInfo.getResultMsg());
            presenter.getVericodek();
        }
    }

    /**
     * Only result code "1" proceeds, logging out with an empty parameter map; otherwise the
     * message is shown and the code can be re-entered.
     */
    @Override
    public void onVerCodeChecked(CheckVerCode checkVerCode) {
        if (TextUtils.equals(checkVerCode.getResultCode(), "1")) {
            ToastUtils.showShort(checkVerCode.getResultMsg());
            presenter.logout(new HashMap<>(2));
        } else {
            ToastUtils.showShort(checkVerCode.getResultMsg());
        }
    }

    /**
     * Hides the keyboard, finishes this activity and switches to the main activity, passing 2.
     */
    @Override
    public void onLogoutSuccess() {
        hideSoftInputAndFinishActivity(getActivity());
        RouterUtils.switchToMainActivity(2);
    }

    /**
     * Each vericodek replaces the stored one, including the refresh made during the countdown.
     */
    @Override
    public void showVericodek(Vericodek code) {
        verificationCode = code.getVericodek();
        // 首次拿到vericodek时自动发送验证码
        if (autoSendPending) {
            autoSendPending = false;
            onSendCodeClicked(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onLazyInitView and the click handlers call it.
        presenter = new VerifyCodePresenter(this);
    }

    /**
     * Stops presenter requests and the countdown so neither calls back into destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        UserInfo userInfo = LoginSession.getUserInfo();
        String regionCode = userInfo.getMobileRegionCode();
        String suffixMobile = userInfo.getSuffixMobile();
        mobile = userInfo.getMobile();
        String phoneNum = regionCode + " " + suffixMobile;
        phoneNumText.setText(phoneNum);
        verifyCodeEdit.setCursorVisible(true);
        // Confirm is enabled only while the field holds at least one character.
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts the flow by requesting the first vericodek.
        presenter.getVericodek();
    }
}
