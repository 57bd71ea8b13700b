/*
 * Connects a LoginFragment to its layout. The constructor binds eighteen required views into the
 * fragment's fields and attaches debounced click listeners to three of them: cancel, register and
 * forget. Each listener forwards to a fragment handler, wrapped between instrumentation enter and
 * exit calls. The other fifteen views, including the login and get-code buttons, the checkbox and
 * the five social icons, are stored as fields only. unbind nulls all eighteen fields and then
 * removes the three listeners. A second unbind throws IllegalStateException.
 */
package cn.daltefen.solbevia.ui.mine.login;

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

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; unbind relies on its null value to reject repeat
   * calls.
   */
  private LoginFragment target;

  /**
   * The three saved views are kept so unbind can detach their listeners even after the matching
   * fragment fields are null.
   */
  private View viewIvCancel;

  private View viewTvRegister;

  private View viewTvForget;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The lookup text names both the field and the handler, so a missing id reports both in the
    // IllegalStateException message.
    view = Utils.findRequiredView(source, R.id.activity_register_iv_cancel, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.activity_register_iv_cancel, "field 'mIvCancel'", ImageView.class);
    viewIvCancel = view;
    // A cancel tap calls onViewClicked with no argument. The debounce drops a repeat tap that
    // comes before the main thread re-enables the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // From here to the register link, views are stored without listeners. findRequiredViewAsType
    // both finds each view and checks its type, throwing if either check fails.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPic = Utils.findRequiredViewAsType(source, R.id.activity_login_et_pic, "field 'mEtPic'", EditText.class);
    target.mIvGetPic = Utils.findRequiredViewAsType(source, R.id.activity_login_iv_get_pic, "field 'mIvGetPic'", ImageView.class);
    target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.activity_login_et_verify, "field 'mEtVerify'", EditText.class);
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.activity_login_btn_get_code, "field 'mBtnGetCode'", Button.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_btn_login, "field 'mBtnLogin'", Button.class);
    view = Utils.findRequiredView(source, R.id.activity_login_tv_register, "field 'mTvRegister' and method 'onMActivityLoginTvRegisterClicked'");
    target.mTvRegister = Utils.castView(view, R.id.activity_login_tv_register, "field 'mTvRegister'", TextView.class);
    viewTvRegister = view;
    // Unlike the cancel handler, this one receives the clicked view p0, so the fragment can
    // inspect the source of the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onMActivityLoginTvRegisterClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_forget, "field 'mTvForget' and method 'onMActivityLoginTvForgetClicked'");
    target.mTvForget = Utils.castView(view, R.id.activity_login_tv_forget, "field 'mTvForget'", TextView.class);
    viewTvForget = view;
    // The forget-password handler also receives the clicked view; it is the last listener
    // attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onMActivityLoginTvForgetClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_login_checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mTvUserProtocol = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    // The status-bar view is bound as a plain View with no type check, because only
    // findRequiredView is used.
    target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
    // The five social icons are type-checked as ImageView but get no listener here.
    target.activityLoginIvFriends = Utils.findRequiredViewAsType(source, R.id.activity_login_iv_friends, "field 'activityLoginIvFriends'", ImageView.class);
    target.activityLoginIvWeChat = Utils.findRequiredViewAsType(source, R.id.activity_login_iv_weChat, "field 'activityLoginIvWeChat'", ImageView.class);
    target.activityLoginIvSina = Utils.findRequiredViewAsType(source, R.id.activity_login_iv_sina, "field 'activityLoginIvSina'", ImageView.class);
    target.activityLoginIvQq = Utils.findRequiredViewAsType(source, R.id.activity_login_iv_qq, "field 'activityLoginIvQq'", ImageView.class);
    target.activityLoginIvPengPai = Utils.findRequiredViewAsType(source, R.id.activity_login_iv_pengPai, "field 'activityLoginIvPengPai'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Without this guard, a repeat call would fail later on the already-nulled saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, so the bind and unbind lists can be
    // checked side by side when a view is added or removed.
    target.mIvCancel = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mEtPic = null;
    target.mIvGetPic = null;
    target.mEtVerify = null;
    target.mBtnGetCode = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
    target.mTvForget = null;
    target.mCheckBox = null;
    target.mTvUserProtocol = null;
    target.fakeStatuesBar = null;
    target.activityLoginIvFriends = null;
    target.activityLoginIvWeChat = null;
    target.activityLoginIvSina = null;
    target.activityLoginIvQq = null;
    target.activityLoginIvPengPai = null;

    // Removing the listeners releases their captured reference to target; each saved view is then
    // dropped.
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
  }
}
