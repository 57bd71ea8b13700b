/*
 * Binds a registration form's views to its fragment. The constructor finds each required view
 * under source and stores it on the fragment. It attaches debounced click listeners that call
 * argument-less fragment methods inside instrumentation enter and exit calls. The text fields and
 * the check box get no listener, so the fragment reads their state directly. unbind clears every
 * fragment field and detaches the five click listeners, and it may run only once.
 */
package cn.daltefen.solbevia.ui.mine.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Unlike a handler that takes the clicked view, each handler here takes no argument, so every
 * listener is tied to exactly one fragment method and one view.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; a null value marks the bindings as already released.
     */
    private RegisterFragment target;

    /**
     * Clickable views are kept separately so unbind can still detach their listeners after the
     * fragment fields have been nulled.
     */
    private View ivCancelView;
    private View ivGetPicView;
    private View btnGetCodeView;
    private View btnRegisterView;
    private View tvUserProtocolView;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // This view is bound as a plain View with no type check. A missing id still throws
        // IllegalStateException with the field name.
        target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
        view = Utils.findRequiredView(source, R.id.activity_register_iv_cancel, "field 'mIvCancel' and method 'onActivityRegisterIvCancelClicked'");
        target.mIvCancel = Utils.castView(view, R.id.activity_register_iv_cancel, "field 'mIvCancel'", ImageView.class);
        ivCancelView = view;
        // Debounced: a second tap that arrives before the shared re-enable runs is dropped, which
        // also applies across the other listeners in this form.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityRegisterIvCancelClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The text fields are looked up and cast in one call because they need no listener. A view
        // of the wrong type throws here.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.activity_register_et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.activity_register_et_password, "field 'mEtPassword'", EditText.class);
        target.mEtPic = Utils.findRequiredViewAsType(source, R.id.activity_register_et_pic, "field 'mEtPic'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_register_iv_get_pic, "field 'mIvGetPic' and method 'onActivityRegisterIvGetPicClicked'");
        target.mIvGetPic = Utils.castView(view, R.id.activity_register_iv_get_pic, "field 'mIvGetPic'", ImageView.class);
        ivGetPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityRegisterIvGetPicClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.activity_register_et_verify, "field 'mEtVerify'", EditText.class);
        // The code button and the register button share the debounce flag, so tapping one right
        // after the other drops the second tap.
        view = Utils.findRequiredView(source, R.id.activity_register_btn_get_code, "field 'mBtnGetCode' and method 'onActivityRegisterBtnGetCodeClicked'");
        target.mBtnGetCode = Utils.castView(view, R.id.activity_register_btn_get_code, "field 'mBtnGetCode'", Button.class);
        btnGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityRegisterBtnGetCodeClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.activity_register_et_name, "field 'mEtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_register_btn_register, "field 'mBtnRegister' and method 'onActivityRegisterBtnRegisterClicked'");
        target.mBtnRegister = Utils.castView(view, R.id.activity_register_btn_register, "field 'mBtnRegister'", Button.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityRegisterBtnRegisterClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The check box has no listener, so its checked state is read from the fragment field when
        // needed.
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_register_checkBox, "field 'mCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.activity_register_tv_user_protocol, "field 'mTvUserProtocol' and method 'onActivityRegisterTvUserProtocolClicked'");
        target.mTvUserProtocol = Utils.castView(view, R.id.activity_register_tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
        tvUserProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityRegisterTvUserProtocolClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeStatuesBar = null;
        target.mIvCancel = null;
        target.mEtPhone = null;
        target.mEtPassword = null;
        target.mEtPic = null;
        target.mIvGetPic = null;
        target.mEtVerify = null;
        target.mBtnGetCode = null;
        target.mEtName = null;
        target.mBtnRegister = null;
        target.mCheckBox = null;
        target.mTvUserProtocol = null;

        // Each listener captured target, so detaching them releases the fragment from these views.
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        ivGetPicView.setOnClickListener(null);
        ivGetPicView = null;
        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        tvUserProtocolView.setOnClickListener(null);
        tvUserProtocolView = null;
    }
}
