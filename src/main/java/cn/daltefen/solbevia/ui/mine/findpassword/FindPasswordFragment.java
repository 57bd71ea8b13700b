/*
 * Drives a password reset by phone: the user picks an area code, requests an SMS code, then
 * submits a new password through VerifyPresenter, which answers through the VerifyView callbacks
 * here. The presenter first supplies a random verification string (saveVericodek) that must go
 * with each SMS request. A server error carrying code "7" reveals a picture-code row and refreshes
 * both codes, and later requests then send the typed picture code. A successful SMS request starts
 * a 60-second resend countdown, and a successful reset logs the returned user in and closes the
 * login screens.
 */
package cn.daltefen.solbevia.ui.mine.findpassword;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.GcodeBaseInfo;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.ui.mine.areacode.AreaCodeActivity;
import cn.daltefen.solbevia.ui.mine.login.LoginActivity;
import cn.daltefen.solbevia.ui.mine.loginnext.LoginNextActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import app.util.MessageUtils;

import app.activity.ActivityTracker;

import util.throttle.RepeatCallGuard;

import app.verify2.VerifyPresenter;
import app.verify2.VerifyView;

import app.session.LoginSession;

import app.function.ThrowingConsumer;
import app.function.ThrowingFunction3;

/**
 * 找回密码
 */
public class FindPasswordFragment extends BaseFragment implements VerifyView {
    public View statusBarView;

    public ImageView backIcon;
    public ImageView cancelIcon;
    public TextView areaCodeView;
    public EditText phoneInput;
    public EditText newPasswordInput;
    public EditText picCodeInput;
    public ImageView picCodeImage;
    public LinearLayout picCodeLayout;
    public EditText verifyInput;
    public Button sendCodeButton;
    public Button submitButton;
    /**
     * Request code for the area-code picker; onActivityResult acts only on results that carry it.
     */
    private int areaCodeRequestCode = 10003;

    private VerifyPresenter presenter;
    private String areaCode;
    private String verificationCode = "";// 获取手机验证码用的随机验证串
    private String resultCode = "0";// 服务端返回码，"7" 时需要图形验证码
    private CountDownTimer countDownTimer;
    /**
     * Phone number from the arguments, used once in initViewComponent to prefill the field. It can
     * be null when the activity got no extra, which TextUtils.isEmpty treats as empty.
     */
    private String initialPhone = "";

    public static FindPasswordFragment newInstance(String initialPhone, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("key_user_phone", initialPhone);
        bundle.putString("key_area_code", areaCode);
        FindPasswordFragment fragment = new FindPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Locks the send button for 60 seconds with one tick per second; onDestroyView cancels the
     * stored timer.
     */
    private void startCountdown() {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.shape_corner_vercode_bg);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.fragment_register_send_code));
                sendCodeButton.setBackgroundResource(R.drawable.shape_corner_red);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded up: with 59,400 ms left, 59400 / 1000 + 1 gives 60,
                // and any tick under 1,000 ms shows 1.
                sendCodeButton.setText(mContext.getString(R.string.fragment_register_send_already) + (millisUntilFinished / 1000 + 1) + mContext.getString(R.string.fragment_register_second));
            }
        }.start();
    }

    /**
     * Enables submit only while the phone, verification code and new password are all non-blank
     * after trimming. combineLatest emits once each of the three streams has emitted, and
     * textChanges emits the current text on subscribe, so the button state is set at once and
     * again after every edit. The combiner re-reads the fields rather than using its arguments.
     */
    @SuppressLint("CheckResult")
    private void initListener() {
        Observable.combineLatest(RxTextView.textChanges(phoneInput)
                , RxTextView.textChanges(newPasswordInput)
                , RxTextView.textChanges(verifyInput),
                        (ThrowingFunction3<CharSequence, CharSequence, CharSequence, Boolean>)
                                (charSequence, u2, charSequence2) -> {
                                    String phone = phoneInput.getText().toString().trim();
                                    String vCode = verifyInput.getText().toString().trim();
                                    String password = newPasswordInput.getText().toString().trim();
                                    return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(vCode) && !TextUtils.isEmpty(password);
                                }).subscribe((ThrowingConsumer<Boolean>) aBoolean -> submitButton.setEnabled(aBoolean));
    }

    private void selectAreaCode(View v) {
        // Returns without opening the picker when RepeatCallGuard.shouldThrottle reports true for
        // this view id.
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        Intent intent = new Intent(getActivity(), AreaCodeActivity.class);
        startActivityForResult(intent, areaCodeRequestCode);
    }

    /**
     * Requests a new picture-code image and a new verification string together; loadImgVerCode
     * clears the typed picture code once the image arrives.
     */
    public void refreshAllCodes() {
        presenter.getImgVerCode();
        presenter.getVericodek();
    }

    /**
     * Requests an SMS code. The password, taken untrimmed here, must first pass
     * RegexUtils.isNewPassword. The picture code plus the stored verification string must then
     * total 16 characters. For example, outside "7" the 4-character placeholder needs a
     * 12-character string, and under "7" a 4-character typed code needs one too.
     */
    public void submitResetWithCode() {
        String picCodeInputStr = picCodeInput.getText().toString();
        String password = newPasswordInput.getText().toString();
        if (!RegexUtils.isNewPassword(password)) {
            MessageUtils.showToast(mContext, R.string.new_password_rule);
            return;
        }
        // Outside code "7", the placeholder "0000" replaces whatever is typed for the length check.
        if (!StringUtils.equals(resultCode, "7")) {
            picCodeInputStr = "0000";
        }
        if (resultCode.equals("7")) {
            if (TextUtils.isEmpty(picCodeInputStr)) {
                MessageUtils.showToast(mContext, R.string.vCode_incorrect);
                return;
            }
            if (verificationCode == null || (picCodeInputStr.length() + verificationCode.length()) != 16) {
                MessageUtils.showToast(mContext, R.string.gcode_incorrect);
                presenter.getImgVerCode();
                presenter.getVericodek();
                return;
            }
        } else {
            // No toast here: the method fetches a fresh verification string and returns, so the
            // user has to tap again.
            if (verificationCode == null || (picCodeInputStr.length() + verificationCode.length()) != 16) {
                presenter.getVericodek();
                return;
            }
        }
        if (!resultCode.equals("7")) {
            // The phone is trimmed here, as in submitNewPassword.
            presenter.getVerCode(areaCode + phoneInput.getText().toString().trim(), "0000", verificationCode, password);
        } else {
            // Under code "7" the picture code is sent exactly as typed, untrimmed; otherwise
            // "0000" takes its place.
            presenter.getVerCode(areaCode + phoneInput.getText().toString().trim(), picCodeInput.getText().toString(), verificationCode, password);
        }
    }

    /**
     * Submits the reset with every field trimmed; success arrives in showBaseInfo. Both branches
     * make the same call. Under code "7" the call is reached only when a picture code was typed;
     * otherwise the picture field's text is passed whatever it holds.
     */
    public void submitNewPassword() {
        String phoneInputStr = phoneInput.getText().toString().trim();
        String newPasswordInputStr = newPasswordInput.getText().toString().trim();
        String verifyInputStr = verifyInput.getText().toString().trim();
        String picCodeInputStr = picCodeInput.getText().toString().trim();
        if (!RegexUtils.isNewPassword(newPasswordInputStr)) {
            ToastUtils.showShort(R.string.new_password_rule);
            return;
        }
        if (!resultCode.equals("7")) {
            presenter.setNewPassword(areaCode + phoneInputStr, verifyInputStr, picCodeInputStr, newPasswordInputStr);
        } else {
            if (TextUtils.isEmpty(picCodeInputStr)) {
                ToastUtils.showShort(R.string.fragment_find_pwd_not_nul);
                return;
            }
            presenter.setNewPassword(areaCode + phoneInputStr, verifyInputStr, picCodeInputStr, newPasswordInputStr);
        }
    }

    public void exitPage() {
        finishActivity();
    }

    /**
     * Tapping the image refreshes the verification string as well as the picture.
     */
    public void reloadPicCode() {
        refreshAllCodes();
    }


    @Override
    public void showServerError(ServerException e) {
        // A null code becomes "", which hides the image row; the send step then length-checks
        // "0000", as for any code other than "7".
        resultCode = e.getResultCode() == null ? "" : e.getResultCode();
        // Any other code hides the picture row again, so a later SMS request falls back to the
        // placeholder.
        if (resultCode.equals("7")) {
            picCodeLayout.setVisibility(View.VISIBLE);
            refreshAllCodes();
        } else {
            picCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        statusBarView = v.findViewById(R.id.fake_statues_bar);
        backIcon = v.findViewById(R.id.activity_find_password_iv_back);
        cancelIcon = v.findViewById(R.id.activity_find_password_iv_cancel);
        areaCodeView = v.findViewById(R.id.tv_area_code);
        phoneInput = v.findViewById(R.id.activity_find_password_et_phone);
        newPasswordInput = v.findViewById(R.id.activity_find_password_et_new_password);
        picCodeInput = v.findViewById(R.id.activity_find_password_et_pic);
        picCodeImage = v.findViewById(R.id.activity_find_password_iv_get_pic);
        picCodeLayout = v.findViewById(R.id.activity_find_password_ll_pic);
        verifyInput = v.findViewById(R.id.activity_find_password_et_verify);
        sendCodeButton = v.findViewById(R.id.activity_find_password_btn_get_code);
        LinearLayout verifyLayout = v.findViewById(R.id.activity_find_password_ll_verify);
        submitButton = v.findViewById(R.id.activity_find_password_btn_post);
        // Back goes through onBackPressed, while the cancel icon finishes the activity directly
        // through exitPage.
        backIcon.setOnClickListener(v1 -> onBackPressed());
        cancelIcon.setOnClickListener(v12 -> exitPage());
        areaCodeView.setOnClickListener(v13 -> selectAreaCode(v13));
        sendCodeButton.setOnClickListener(v14 -> submitResetWithCode());
        submitButton.setOnClickListener(v15 -> submitNewPassword());
        picCodeImage.setOnClickListener(v16 -> reloadPicCode());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_find_password;
    }

    /**
     * Called after an SMS code was sent: it shows the server's message and locks the send button
     * into the countdown.
     */
    @Override
    public void codeStatus(String codeStatus) {
        ToastUtils.showShort(codeStatus);
        startCountdown();
    }

    /**
     * Stores the returned user as logged in and finishes any LoginActivity and LoginNextActivity
     * instances still open, so they are not left on the back stack. It then closes this page with
     * the keyboard hidden.
     */
    @Override
    public void showBaseInfo(GcodeBaseInfo userBaseInfo) {
        LoginSession.login(userBaseInfo.getUserInfo());
        ToastUtils.showShort(userBaseInfo.getResultMsg());
        if (ActivityTracker.hasActivity(LoginActivity.class)) {
            ActivityTracker.finishActivities(LoginActivity.class);
        }
        if (ActivityTracker.hasActivity(LoginNextActivity.class)) {
            ActivityTracker.finishActivities(LoginNextActivity.class);
        }
        hideSoftInputAndFinishActivity(getActivity());
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(statusBarView)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    /**
     * Runs after onCreate, so the presenter and initialPhone are already set. This first
     * getVericodek supplies the string that submitResetWithCode needs before its length check can
     * pass.
     */
    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        if (!TextUtils.isEmpty(initialPhone)) {
            phoneInput.setText(initialPhone);
        }
        presenter.getVericodek();
        initListener();
    }


    @Override
    public void loadImgVerCode(Bitmap bitmap) {
        // The previous typed picture code is cleared whenever a new image arrives.
        picCodeInput.setText("");
        picCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == areaCodeRequestCode) {
                String areaCodeStr = data.getStringExtra("key_area_code");
                areaCode = areaCodeStr;
                areaCodeView.setText(areaCodeStr);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialPhone = getArguments().getString("key_user_phone");
        // A missing area code becomes "", so requests then send the bare phone number.
        areaCode = getArguments().getString("key_area_code", "");
        // Created before initViewComponent, which makes the first call on it.
        presenter = new VerifyPresenter(this, String.valueOf(3));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
        // The timer stays null until the first successful code request, hence the check.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void refreshImgFail() {
        // Shows a refresh image in place of the picture code; tapping it calls reloadPicCode.
        picCodeImage.setImageResource(R.drawable.img_refresh);
    }

    @Override
    public void saveVericodek(Vericodek verificationCode) {
        // Only the string is kept; it goes with every SMS code request and is length-checked
        // there.
        this.verificationCode = verificationCode.getVericodek();
    }


}
