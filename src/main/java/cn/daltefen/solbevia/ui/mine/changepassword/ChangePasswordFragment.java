/*
 * Form for changing the password. bindView wires three controls: back closes the activity, the
 * change link routes to "/ui/FindPasswordActivity", and post runs submitPassword, which validates
 * the three trimmed fields before calling the presenter. The presenter lives from onCreate to
 * onDestroyView. It reports success through onPasswordSuccess, which closes the activity and shows
 * a success message.
 */
package cn.daltefen.solbevia.ui.mine.changepassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;

import app.util.MessageUtils;

import app.password.PasswordPresenter;
import app.password.PasswordView;

public class ChangePasswordFragment extends BaseFragment implements PasswordView {
    public View statusBar;
    public TextView backIcon;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button postButton;
    public TextView changeButton;
    private PasswordPresenter presenter;

    public static ChangePasswordFragment newInstance() {
        final Bundle args = new Bundle();
        final ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        statusBar = v.findViewById(R.id.fake_statues_bar);
        backIcon = v.findViewById(R.id.activity_change_password_iv_back);
        oldPasswordInput = v.findViewById(R.id.activity_change_password_et_old_word);
        newPasswordInput = v.findViewById(R.id.activity_change_password_et_new_password);
        confirmPasswordInput = v.findViewById(R.id.activity_find_password_et_new_password_double_confirm);
        postButton = v.findViewById(R.id.activity_change_password_btn_post);
        changeButton = v.findViewById(R.id.activity_change_password_btn_change);
        changeButton.setOnClickListener(v1 -> openFindPassword());
        backIcon.setOnClickListener(v1 -> cancel());
        postButton.setOnClickListener(v1 -> submitPassword());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar.statusBarView(statusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PasswordPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own message:
     * first the new password's format, then its match with the confirmation, then that neither new
     * nor old is empty. For example, new "abc123" with confirmation "abc124" fails the match check
     * if the format check passes. A blank old password with a valid, matching new one fails only
     * at the last check.
     */
    public void submitPassword() {
        // All three fields are trimmed, so input made only of whitespace counts as empty and outer
        // spaces never take part in the comparison.
        String oldPassword = oldPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();
        String doubleConfirm = confirmPasswordInput.getText().toString().trim();
        if (!RegexUtils.isNewPassword(newPassword)) {
            MessageUtils.show(mContext, R.string.new_password_rule);
            return;
        }
        if (!TextUtils.equals(newPassword, doubleConfirm)) {
            MessageUtils.show(mContext, R.string.password_not_same);
            return;
        }
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(oldPassword)) {
            MessageUtils.show(mContext, R.string.fragment_change_pwd_not_nul);
            return;
        }
        // Argument order is new password first, then old.
        presenter.verifyPassword(newPassword, oldPassword);
    }

    public void openFindPassword() {
        // Navigates by route path, so the target is whichever activity registers
        // "/ui/FindPasswordActivity" with ARouter.
        ARouter.getInstance().build("/ui/FindPasswordActivity").navigation();
    }

    public void cancel() {
        finishActivity();
    }

    /**
     * Called by the presenter once the change is accepted; closes the screen first and then shows
     * the success message.
     */
    @Override
    public void onPasswordSuccess() {
        finishActivity();
        MessageUtils.show(mContext, R.string.update_success);
    }
}
