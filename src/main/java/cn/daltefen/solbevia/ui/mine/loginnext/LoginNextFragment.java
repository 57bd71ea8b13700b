/*
 * Collects a phone number, asks the account presenter to send a verification code, and then routes
 * to the login screen. The presenter is built in onCreate and answers through three callbacks:
 * saveVericodek stores the value sent with each code request and passed on to the next screen,
 * showTipContent stores the agreement text for the protocol link, and codeStatus shows the reply
 * and navigates. Once the listeners are attached, Next is enabled while the trimmed phone is
 * non-empty and the protocol box is checked, and its clicks are rate limited. EventBus events can
 * show the keyboard or close the page.
 */
package cn.daltefen.solbevia.ui.mine.loginnext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountVerifyPresenter;
import app.account.AccountVerifyView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.personal.UpdateContentEvent;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.ui.dialog.dialog.userAgreement.UserAgreementDialog;
import cn.daltefen.solbevia.ui.mine.areacode.AreaCodeActivity;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import event.ShowKeyboardEvent;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.throttle.RepeatCallGuard;

import app.util.MessageUtils;

public class LoginNextFragment extends BaseFragment implements AccountVerifyView{

    public ImageView cancelIcon;
    public EditText phoneEdit;
    public Button nextButton;
    public TextView registerText;
    public TextView areaCodeText;
    public View fakeStatusBar;
    public CheckBox protocolCheckBox;
    public TextView userProtocolText;

    /**
     * Built once as the string "6" and passed unchanged as the first argument of every getVerCode
     * call.
     */
    private final String codeLength = String.valueOf(6);
    /**
     * Null until saveVericodek delivers a value, so a Next click before then sends null as the
     * last getVerCode argument.
     */
    private String verificationCode;
    /**
     * Created in onCreate and dereferenced by initViewComponent, onLazyInitView and the Next
     * click, so it must exist before the view is set up.
     */
    private AccountVerifyPresenter presenter;
    /**
     * Starts empty so the agreement dialog still gets a non-null string if it is opened before
     * showTipContent runs.
     */
    private String tipContent = "";//用户注册协议

    /**
     * The arguments bundle is empty but still set, so getArguments returns a Bundle rather than
     * null.
     */
    public static LoginNextFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginNextFragment fragment = new LoginNextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_login_next;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        cancelIcon = view.findViewById(R.id.activity_register_iv_cancel);
        phoneEdit = view.findViewById(R.id.activity_login_et_phone);
        nextButton = view.findViewById(R.id.activity_login_btn_next);
        registerText = view.findViewById(R.id.activity_login_tv_register);
        areaCodeText = view.findViewById(R.id.tv_area_code);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        protocolCheckBox = view.findViewById(R.id.activity_register_checkBox);
        userProtocolText = view.findViewById(R.id.activity_register_tv_user_protocol);
        // Clicks go through named methods so each handler can apply its own repeat-tap guard; the
        // protocol link has no guard.
        areaCodeText.setOnClickListener(v -> selectAreaCode(v));
        registerText.setOnClickListener(v -> onActivityLoginTvRegisterClicked(v));
        cancelIcon.setOnClickListener(v -> onActivityRegisterIvCancelClicked(v));
        userProtocolText.setOnClickListener(v -> onActivityRegisterTvUserProtocolClicked());
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    /**
     * Wires the two enablement listeners and the rate-limited Next click. It is called from
     * initViewComponent after the initial enabled state is set, so the first text or checkbox
     * change recomputes the state with both conditions.
     */
    @SuppressLint("CheckResult")
    private void initListener() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This listener checks the box, and the checkbox listener checks the text, so a
                // change to either input re-evaluates both. For example, typing with the box
                // unchecked leaves the button disabled.
                nextButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()) && protocolCheckBox.isChecked());
            }
        });
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                nextButton.setEnabled(isChecked && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()));
            }
        });
        // throttleFirst passes the first click and drops any others for 3 seconds: taps at 0 s, 1
        // s and 3.5 s fire only at 0 s and 3.5 s. The subscription is not kept, hence the
        // CheckResult suppression.
        RxView.clicks(nextButton)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe((Consumer<Object>) o -> {
                    // With no connection, only a toast appears and no request is made.
                    if (PaperApp.isNetConnected()) {
                        String phone = phoneEdit.getText().toString().trim();
                        // The area-code label text is put in front of the trimmed phone with no
                        // separator, so label "A" and phone "123" send "A123".
                        presenter.getVerCode(codeLength, areaCodeText.getText().toString() + phone ,"0000", verificationCode);
                    } else {
                        MessageUtils.showToast(mContext, R.string.network_fail);
                    }
                });
    }

    private void selectAreaCode(View view) {
        // The guard is keyed by view id, so rapid repeat taps on this label are ignored.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        // Request code 10001 must match the case in onActivityResult, which copies the picked code
        // into the label.
        startActivityForResult(new Intent(getActivity(), AreaCodeActivity.class), 10001);
    }

    public void onActivityLoginTvRegisterClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        RouterUtils.switchToRegister();
    }

    /**
     * Shows whatever tipContent holds at tap time, which is empty until showTipContent has run.
     */
    public void onActivityRegisterTvUserProtocolClicked() {
        UserAgreementDialog userAgreementDialog = UserAgreementDialog.newInstance(tipContent);
        userAgreementDialog.show(getFragmentManager(), UserAgreementDialog.class.getSimpleName());
    }

    /**
     * Delivered on the main thread because it touches the EditText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowKeyBoard(ShowKeyboardEvent showKeyboardEvent) {
        KeyboardUtils.showSoftInput(phoneEdit);
    }

    public void onActivityRegisterIvCancelClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        finishActivity();
    }

    @Override
    protected void finishActivity(){
        super.finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK leaves the label unchanged.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 10001:
                    // A missing extra yields null, which setText shows as an empty label.
                    String data_area_code = data.getStringExtra("key_area_code");
                    areaCodeText.setText(data_area_code);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers stay live for the
        // whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
        presenter = new AccountVerifyPresenter(this);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // The initial state checks only the untrimmed text; the listeners attached afterwards
        // apply both the trimmed-text rule and the checkbox rule.
        nextButton.setEnabled(!TextUtils.isEmpty(phoneEdit.getText().toString()));
        // Fetches the value that saveVericodek stores into verificationCode.
        presenter.getVericodek();
        initListener();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The agreement text is fetched lazily and arrives in showTipContent.
        presenter.getTipContent();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, so no event is delivered to a fragment that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeOnClearLogin(UpdateContentEvent event) {
        // Only the "clearLogin" type closes the page; other UpdateContentEvent types are ignored.
        if (event.getType().equals("clearLogin")) {
            finishActivity();
        }
    }

    @Override
    public void saveVericodek(Vericodek vericodek) {
        verificationCode = vericodek.getVericodek();
    }

    @Override
    public void codeStatus(String data) {
        ToastUtils.showShort(data);
        // Passes the trimmed area code, the trimmed phone and the stored value to the login route.
        RouterUtils.switchToLogin(areaCodeText.getText().toString().trim(), phoneEdit.getText().toString().trim(),verificationCode);
    }

    @Override
    public void showTipContent(UserInstruction userInstruction) {
        // Null content is stored as an empty string, keeping the tipContent non-null rule.
        tipContent = userInstruction.getContent() == null?"":userInstruction.getContent();
    }
}
