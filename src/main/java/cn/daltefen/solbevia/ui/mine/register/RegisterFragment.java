/*
 * Registration screen that collects phone, password, captcha, SMS code and nickname and hands them
 * to a RegisterPresenter, which answers through the View callbacks implemented here. On lazy init
 * it asks for the agreement text, then a captcha image and vericodek, and then wires listeners.
 * The register button is enabled only while all five fields are non-blank and the agreement box is
 * ticked; isCheckNull is shared by the Rx stream and the checkbox listener. An SMS request needs
 * the current vericodek, so taps on the image and failures refresh the captcha and vericodek
 * together, and a successful send starts a 60-second countdown that locks the code button.
 */
package cn.daltefen.solbevia.ui.mine.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.personal.UpdateContentEvent;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.ui.dialog.dialog.userAgreement.UserAgreementDialog;
import cn.daltefen.solbevia.ui.mine.areacode.AreaCodeActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;

import app.util.MessageUtils;

import org.greenrobot.eventbus.EventBus;

import util.throttle.RepeatCallGuard;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseFragment implements RegisterContract.View {


    public EditText mEtPhone;

    public ImageView mIvCancel;
    public ImageView mNickNameDelete;

    public EditText mEtPassword;

    public EditText mEtPic;

    public ImageView mIvGetPic;

    public EditText mEtVerify;

    public Button mBtnGetCode;

    public EditText mEtName;

    public View fakeStatuesBar;
    public Button mBtnRegister;

    public CheckBox mCheckBox;

    public TextView mTvUserProtocol;

    public TextView mAreaCodeView;

    public ImageView mPhoneNumberDelete;

    public ImageView mPswdDelete;

    public ImageView mIvBack;

    /**
     * Countdown length in milliseconds, 60 seconds, ticked every 1000 ms in getCode.
     */
    public static final int COUNT_TIME = 60000;
    /**
     * Must match the request code checked in onActivityResult, or the chosen area code is dropped.
     */
    private int mAreaRequestCode = 10002;
    private CountDownTimer timer;
    private RegisterPresenter mPresenter;
    /**
     * Starts empty until saveVericodek runs; with "" the length check in the code-request handler
     * passes only for a 16-character captcha.
     */
    private String mVericodek = "";
    /**
     * Filled only when register is tapped; mGCode holds the trimmed captcha text and goes in the
     * last argument of registerRequest.
     */
    private String mInputCode = "", mGCode = "", mPwd = "", mSname = "", mPhoneNumber;
    private String mUserTipContent = "";
    /**
     * True when all five trimmed inputs are non-empty, despite the name; the checkbox listener
     * reads it to decide the button state.
     */
    private boolean isCheckNull;//用于判断是否输入框是否为空

    /**
     * Tag posted with UpdateContentEvent when registration succeeds.
     */
    public static final String CLEAR_LOGIN = "clearLogin";


    public RegisterFragment() {
    }

    /**
     * The area code goes under the same "key_area_code" key that bindView reads back.
     */
    public static RegisterFragment newInstance(String areaCode) {
        Bundle args = new Bundle();
        args.putString("key_area_code", areaCode);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatuesBar = view.findViewById(R.id.fake_statues_bar);
        mIvBack = view.findViewById(R.id.activity_register_iv_back);
        mIvCancel = view.findViewById(R.id.activity_register_iv_cancel);
        mEtPhone = view.findViewById(R.id.activity_register_et_phone);
        mEtPassword = view.findViewById(R.id.activity_register_et_password);
        mEtPic = view.findViewById(R.id.activity_register_et_pic);
        mAreaCodeView = view.findViewById(R.id.tv_area_code);
        mIvGetPic = view.findViewById(R.id.activity_register_iv_get_pic);
        mEtVerify = view.findViewById(R.id.activity_register_et_verify);
        mBtnGetCode = view.findViewById(R.id.activity_register_btn_get_code);
        mEtName = view.findViewById(R.id.activity_register_et_name);
        mBtnRegister = view.findViewById(R.id.activity_register_btn_register);
        mCheckBox = view.findViewById(R.id.activity_register_checkBox);
        mTvUserProtocol = view.findViewById(R.id.activity_register_tv_user_protocol);
        mPhoneNumberDelete = view.findViewById(R.id.iv_phonenumb_delete);
        mPswdDelete = view.findViewById(R.id.iv_pswd_delete);
        mNickNameDelete = view.findViewById(R.id.iv_nickname_delete);
        mIvBack.setOnClickListener(v -> onBackPressed());
        mIvCancel.setOnClickListener(v -> onActivityRegisterIvCancelClicked());
        mAreaCodeView.setOnClickListener(this::selectAreaCode);
        mIvGetPic.setOnClickListener(v -> onActivityRegisterIvGetPicClicked());
        mBtnGetCode.setOnClickListener(v -> onActivityRegisterBtnGetCodeClicked());
        mBtnRegister.setOnClickListener(v -> onActivityRegisterBtnRegisterClicked());
        mTvUserProtocol.setOnClickListener(v -> onActivityRegisterTvUserProtocolClicked());
        // The three clear icons only empty their field; the text watchers in initListener then
        // hide the icon.
        mPhoneNumberDelete.setOnClickListener(v -> setEditTextContentEmpty(mEtPhone));
        mPswdDelete.setOnClickListener(v -> setEditTextContentEmpty(mEtPassword));
        mNickNameDelete.setOnClickListener(v -> setEditTextContentEmpty(mEtName));
        Bundle args = getArguments();
        // Both checks guard against a fragment built without arguments or without an area code.
        if (args != null && args.getString("key_area_code") != null) {
            mAreaCodeView.setText(args.getString("key_area_code"));
        }

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatuesBar).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter lives from onCreate, so it exists before any view callback uses it.
        mPresenter = new RegisterPresenter(this, String.valueOf(1));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops onTick and onFinish from touching mBtnGetCode after the view
        // is destroyed.
        mPresenter.unSubscribe();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        /*
        获取用户协议模板
         */
        mPresenter.getTipContent();
        // Runs before initListener, so the captcha and vericodek requests go out before any field
        // watchers exist.
        refreshPicCodeAndVericodek();
        initListener();

    }

    private void initListener() {
        //创建监听
        Observable<CharSequence> observable = RxTextView.textChanges(mEtPhone);
        Observable<CharSequence> observableNew = RxTextView.textChanges(mEtPassword);
        Observable<CharSequence> observableCode = RxTextView.textChanges(mEtPic);
        Observable<CharSequence> observableOld = RxTextView.textChanges(mEtVerify);
        Observable<CharSequence> observableSname = RxTextView.textChanges(mEtName);
        //组合五个输入框
        Observable<Boolean> combineLatest = Observable.combineLatest(observable, observableNew, observableCode, observableOld, observableSname, new Function5<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, CharSequence charSequence5) throws Exception {
                // The arguments are ignored and the fields are read again; text that is only
                // spaces counts as empty because of trim.
                return !TextUtils.isEmpty(mEtPhone.getText().toString().trim()) && !TextUtils.isEmpty(mEtPassword.getText().toString().trim()) && !TextUtils.isEmpty(mEtPic.getText().toString().trim()) && !TextUtils.isEmpty(mEtVerify.getText().toString().trim()) && !TextUtils.isEmpty(mEtName.getText().toString().trim());
            }
        });

        //加入监听者列表  并获取到订阅
        Disposable disposable = combineLatest.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                isCheckNull = aBoolean;
                // The agreement box is checked here too, so typing into the last field never
                // enables the button while the box is unticked.
                mBtnRegister.setEnabled(aBoolean && mCheckBox.isChecked());
            }
        });
        mPresenter.addDisposableListener(disposable);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the Rx subscriber: enabling needs both the box and the last value of
                // isCheckNull.
                mBtnRegister.setEnabled(isChecked && isCheckNull);
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // This watcher hides the clear icon when the field empties and shows it otherwise.
                if (TextUtils.isEmpty(text)) {
                    mPhoneNumberDelete.setVisibility(View.GONE);
                } else {
                    mPhoneNumberDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    mPswdDelete.setVisibility(View.GONE);
                } else {
                    mPswdDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    mNickNameDelete.setVisibility(View.GONE);
                } else {
                    mNickNameDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 刷新验证码和 vericodek
     */
    private void refreshPicCodeAndVericodek() {
        mPresenter.getImgVerCode();
        mPresenter.getVericodek();
    }


    /**
     * Locks the code button for COUNT_TIME; onFinish restores its text, background and
     * clickability.
     */
    private void getCode() {
        //设为不可点击
        mBtnGetCode.setEnabled(false);
        mBtnGetCode.setBackgroundResource(R.drawable.shape_corner_vercode_bg);
        timer = new CountDownTimer(COUNT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 keeps the label from reaching 0 early, e.g. 59,995 ms left gives 59 + 1
                // = 60 seconds.
                mBtnGetCode.setText(mContext.getString(R.string.fragment_register_send_already) + (millisUntilFinished / 1000 + 1) + mContext.getString(R.string.fragment_register_second));
            }

            @Override
            public void onFinish() {
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText(getString(R.string.fragment_register_send_code));
                mBtnGetCode.setBackgroundResource(R.drawable.shape_corner_red);
            }
        };
        timer.start();
    }

    /**
     * 选择区号
     */
    private void selectAreaCode(View v) {
        // A repeated tap on the same view id that is throttled is ignored, so the picker is not
        // opened twice.
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        Intent intent = new Intent(getActivity(), AreaCodeActivity.class);
        // The picked code comes back through onActivityResult under "key_area_code".
        startActivityForResult(intent, mAreaRequestCode);
    }

    private void setEditTextContentEmpty(EditText et) {
        et.setText("");
    }

    public void onActivityRegisterIvCancelClicked() {
        finishActivity();
    }

    public void onActivityRegisterIvGetPicClicked() {
        refreshPicCodeAndVericodek();
    }

    public void onActivityRegisterBtnGetCodeClicked() {
        String gCode = mEtPic.getText().toString();
        String newPassword = mEtPassword.getText().toString();
        // Password comes first, then an empty captcha; the phone field is not validated here, only
        // required non-empty by the button state.
        if (!RegexUtils.isNewPassword(newPassword)) {
            MessageUtils.showMessage(mContext, R.string.new_password_rule);
            return;
        } else if (TextUtils.isEmpty(gCode)) {
            MessageUtils.showMessage(mContext, R.string.vCode_incorrect);
            return;
        }
        // The captcha and vericodek lengths must add up to exactly 16, e.g. a 4-character captcha
        // needs a 12-character vericodek; any other total shows an error and fetches a new pair.
        if ((mVericodek == null) || (gCode.length() + mVericodek.length() != 16)) {
            MessageUtils.showMessage(mContext, R.string.gcode_incorrect);
            refreshPicCodeAndVericodek();
            return;
        }


        // The area code text and the trimmed phone input are joined with no separator, as in
        // registerRequest.
        mPresenter.getVerCode(mAreaCodeView.getText().toString() + mEtPhone.getText().toString().trim(), mEtPic.getText().toString(), mVericodek, newPassword);

    }


    public void onActivityRegisterBtnRegisterClicked() {
        mInputCode = mEtVerify.getText().toString().trim();
        mPwd = mEtPassword.getText().toString().trim();
        mSname = mEtName.getText().toString().trim();
        mPhoneNumber = mEtPhone.getText().toString().trim();
        mGCode = mEtPic.getText().toString().trim();

        // Checks run in order password, nickname, agreement box, and the first failure returns
        // with its own message.
        if (!RegexUtils.isNewPassword(mPwd)) {
            MessageUtils.showMessage(mContext, R.string.new_password_rule);
            return;
        }
        if (!RegexUtils.validateUserName(mSname)) {
            MessageUtils.showMessage(mContext, R.string.user_sname_rule);
            return;
        }
        if (!mCheckBox.isChecked()) {
            MessageUtils.showMessage(mContext, R.string.please_agree_register_agreement);

            return;
        }
        // Area code and trimmed phone are joined with no separator; the fixed 1 fills the integer
        // argument.
        mPresenter.registerRequest(mAreaCodeView.getText().toString() + mPhoneNumber, mInputCode, mPwd, mSname, 1, mGCode);


    }

    public void onActivityRegisterTvUserProtocolClicked() {
        // mUserTipContent is "" until showTipContent runs, so the dialog can open before the
        // template arrives.
        UserAgreementDialog.newInstance(mUserTipContent).show(getFragmentManager(), UserAgreementDialog.class.getSimpleName());

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave the current area code as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == mAreaRequestCode)) {
            String areaCode = data.getStringExtra("key_area_code");
            mAreaCodeView.setText(areaCode);

        }
    }

    /**
     * 用于刷新刷新图形验证码
     */
    @Override
    public void refreshImgVerCode() {
        refreshPicCodeAndVericodek();
    }

    /**
     * 注册失败用于刷新验证码和 vericodek
     */
    @Override
    public void registerFail() {
        refreshPicCodeAndVericodek();
    }

    @Override
    public void loadImgVerCode(Bitmap bitmap) {
        mIvGetPic.setImageBitmap(bitmap);
        // Clearing the field keeps an answer typed for the old image from being sent with the new
        // one.
        mEtPic.setText("");
    }

    @Override
    public void refreshImgFail() {
        // The placeholder sits in mIvGetPic, whose click handler retries the captcha and
        // vericodek.
        mIvGetPic.setImageResource(R.drawable.img_refresh);
    }


    @Override
    public void codeStatus(String msg) {
        MessageUtils.showMessageText(mContext, msg);
        // The countdown starts only through this callback, so a failed send leaves the code button
        // usable.
        getCode();
    }

    /**
     * 保存 vericodek
     */
    @Override
    public void saveVericodek(Vericodek vericodek) {
        // Replaces the value used by the length check and passed to getVerCode on the next code
        // request.
        mVericodek = vericodek.getVericodek();
    }

    @Override
    public void showTipContent(UserInstruction userInstructionBean) {
        // A null template becomes "" so the agreement dialog always gets a non-null string.
        mUserTipContent = (userInstructionBean.getContent() == null ? "" : userInstructionBean.getContent());
    }

    @Override
    public void onSuccess(int result) {
        // The int argument is not used; every success posts the clear-login event and then closes
        // the screen.
        EventBus.getDefault().post(new UpdateContentEvent("", CLEAR_LOGIN));
        finishActivity();

    }

}
