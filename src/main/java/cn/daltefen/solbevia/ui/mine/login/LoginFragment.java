/*
 * Second login step for a known phone number: the user types a verification code and a password,
 * and LoginPresenter performs the request. Arguments are read into fields in onCreate. Then the
 * view is bound, the phone number shown, listeners set up and a 60-second resend countdown
 * started. The login button is enabled only while both fields hold non-blank text, and a click
 * sends a request only when a network connection exists. The presenter calls codeStatus when a
 * code is sent, which restarts the countdown. It calls onLoginSuccess on login, which stores the
 * session, posts events and closes this activity and LoginNextActivity.
 */
package cn.daltefen.solbevia.ui.mine.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import event.LoginCancelEvent;
import event.LoginSuccessEvent;
import app.util.AppInitializer;
import app.util.MessageUtils;
import app.session.LoginSession;
import app.login.LoginPresenter;
import app.login.LoginView;
import app.function.ThrowingBiFunction;
import app.function.ThrowingConsumer;
import account.AccountSyncHelper;
import prefs.store.UserPrefs;
import prefs.store.ZxtUserPrefs;
import util.throttle.RepeatCallGuard;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.personal.UpdateContentEvent;
import cn.daltefen.solbevia.ui.mine.loginnext.LoginNextActivity;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment implements LoginView {
    public View statusBarView;

    /**
     * 倒数计时时间
     */
    private CountDownTimer countDownTimer;

    /**
     * 手机号
     */
    private String phoneNumber;
    private String verifyCode;

    /**
     * 区号
     */
    private String areaCode;

    /**
     * 用来获取验证码和登录
     */
    private LoginPresenter loginPresenter;
    /**
     * Sent as the first argument of both login and getVerCode, and it holds the string "6".
     */
    private final String codeLength = String.valueOf(6);

    public ImageView backButton;
    public EditText passwordEditText;
    private TextView phoneTextView;
    public EditText verifyCodeEditText;
    public Button getCodeButton;
    public Button loginButton;
    public TextView forgetPasswordView;
    private boolean loginEnabled;

    public static LoginFragment newInstance(String key_area_code, String key_user_phone, String key_vericodek) {
        Bundle data = new Bundle();
        data.putString("key_area_code", key_area_code);
        data.putString("key_user_phone", key_user_phone);
        data.putString("key_vericodek", key_vericodek);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets the arguments, and getArguments returns null for a fragment given none.
        areaCode = getArguments().getString("key_area_code");
        phoneNumber = getArguments().getString("key_user_phone");
        verifyCode = getArguments().getString("key_vericodek");
        // The presenter is created once per fragment, while its subscriptions end with each view
        // in onDestroyView.
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping presenter work and the timer here keeps their callbacks from touching views
        // that are gone.
        loginPresenter.unSubscribe();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        phoneTextView.setText(areaCode + " " + phoneNumber);
        initListener();
        // The countdown starts as soon as the view is ready, so the get-code button is disabled on
        // arrival.
        startCountDown();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showSoftInput(verifyCodeEditText);
    }

    /**
     * 开启验证码定时器
     */
    private void startCountDown() {
        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundResource(R.drawable.shape_corner_vercode_bg);
        // Runs for 60 seconds, ticking every second.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds shown are millisUntilFinished / 1000 + 1, so 59400 ms gives 59 + 1 =
                // 60, and the label counts from 60 down to 1 instead of ending at 0.
                getCodeButton.setText(mContext.getString(
                        R.string.fragment_register_send_already) + (millisUntilFinished / 1000 + 1) + mContext.getString(R.string.fragment_register_second));
            }

            @Override
            public void onFinish() {
                // When time runs out, the button is enabled again with its send-code label and red
                // background.
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(R.string.fragment_register_send_code));
                getCodeButton.setBackgroundResource(R.drawable.shape_corner_red);
            }
        }.start();
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        //输入框监听
        InitialValueObservable<CharSequence> observable = RxTextView.textChanges(verifyCodeEditText);
        // Both textChanges sources emit their current text on subscribe, so combineLatest yields a
        // value at once and the button state is set before any typing.
        Observable.combineLatest(RxTextView.textChanges(passwordEditText), observable,
                new ThrowingBiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                        // The function re-reads and trims both fields rather than using its
                        // arguments, so whitespace-only input keeps login disabled.
                        return !TextUtils.isEmpty(verifyCodeEditText.getText().toString().trim()) && !TextUtils.isEmpty(
                                passwordEditText.getText().toString().trim());
                    }
                }
        ).subscribe(new ThrowingConsumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                loginEnabled = aBoolean;
                loginButton.setEnabled(aBoolean);
            }
        });
        //登录
        RxView.clicks(loginButton).throttleFirst(3, TimeUnit.SECONDS).subscribe(new ThrowingConsumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Without a connection, a toast is shown and no request is sent.
                if (!PaperApp.isNetConnected()) {
                    MessageUtils.showToast(mContext, R.string.network_fail);
                    return;
                }
                String password = passwordEditText.getText().toString().trim();
                // The area code and phone number are joined with no separator. The password is
                // trimmed, but the verification code is passed as typed.
                loginPresenter.login(areaCode + phoneNumber, password, codeLength, verifyCodeEditText.getText().toString());
                hideSoftInput();
            }
        });
    }

    public void onBackClick(View view) {
        int id = view.getId();
        // When RepeatCallGuard reports a repeat call for this view id, the click does nothing.
        if (RepeatCallGuard.shouldThrottle(id)) {
            return;
        }
        // LoginCancelEvent is posted before the activity finishes, so subscribers hear that the
        // login was left.
        EventBus.getDefault().post(new LoginCancelEvent());
        finishActivity();
    }

    public void onGetCodeClick(View view) {
        int id = view.getId();
        if (RepeatCallGuard.shouldThrottle(id)) {
            return;
        }
        // Requests a new code with the same length value and joined number used for login, the
        // fixed "0000", and the code value received in the arguments.
        loginPresenter.getVerCode(codeLength, areaCode + phoneNumber, "0000", verifyCode);
    }

    public void onForgetPasswordClick(View view) {
        int id = view.getId();
        if (RepeatCallGuard.shouldThrottle(id)) {
            return;
        }
        // Opens password recovery with the number and area code kept separate.
        RouterUtils.switchToFindPassword(phoneNumber, areaCode);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        backButton = rootView.findViewById(R.id.activity_register_iv_back);
        passwordEditText = rootView.findViewById(R.id.activity_login_et_password);
        phoneTextView = rootView.findViewById(R.id.tv_phone_numb);
        verifyCodeEditText = rootView.findViewById(R.id.activity_login_et_verify);
        getCodeButton = rootView.findViewById(R.id.activity_login_btn_get_code);
        loginButton = rootView.findViewById(R.id.activity_login_btn_login);
        forgetPasswordView = rootView.findViewById(R.id.activity_login_tv_forget);
        statusBarView = rootView.findViewById(R.id.fake_statues_bar);
        // The login button gets no listener here, because its clicks come through RxView in
        // initListener.
        forgetPasswordView.setOnClickListener(v -> onForgetPasswordClick(v));
        getCodeButton.setOnClickListener(v -> onGetCodeClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));

    }

    @Override
    public void codeStatus(String mMessage) {
        // A sent code shows the presenter's message and restarts the resend countdown.
        ToastUtils.showShort(mMessage);
        startCountDown();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(statusBarView)
                .statusBarDarkFontOrAlpha(true)
                .init();

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Third-party SDKs are started before the session is saved.
        AppInitializer.initThirdPartySdks(BaseSpApp.appContext);
        LoginSession.login(userInfo);
        // Called after LoginSession.login, with the ZXT user info kept in ZxtUserPrefs.
        AccountSyncHelper.syncAccount(userInfo, ZxtUserPrefs.getZxtUserInfo());
        MessageUtils.showToast(mContext, R.string.login_success);
        // UpdateContentEvent with the tag "clearLogin" and then LoginSuccessEvent are posted
        // before any screen closes.
        EventBus.getDefault().post(new UpdateContentEvent("", "clearLogin"));
        EventBus.getDefault().post(new LoginSuccessEvent());
        finishActivity();
        // LoginNextActivity is finished as well, closing it together with this screen.
        ActivityUtils.finishActivity(LoginNextActivity.class);
    }
}
