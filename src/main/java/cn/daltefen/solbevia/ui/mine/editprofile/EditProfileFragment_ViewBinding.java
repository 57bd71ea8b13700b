/*
 * Binds the edit-profile screen into an EditProfileFragment. It fills seven view fields and
 * attaches debounced click handlers to four views: the back icon, the profile-picture row, the
 * password row and the nickname row. Each clickable view is kept in its own field so unbind can
 * remove listeners after the fragment fields are nulled. The nickname row has no fragment field at
 * all. unbind may run once; a repeat throws.
 */
package cn.daltefen.solbevia.ui.mine.editprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings are cleared.
   */
  private EditProfileFragment target;

  private View viewIvBack;

  /**
   * Stored together with viewIvBack, viewProfilePassword and viewRlNickName so unbind can reach
   * each listener.
   */
  private View viewRlProfilePicture;

  private View viewProfilePassword;

  /**
   * The nickname row's only reference, since the fragment keeps no field for it.
   */
  private View viewRlNickName;

  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
    // One lookup feeds both the mIvBack field and the back click handler.
    view = Utils.findRequiredView(source, R.id.fragment_edit_iv_back, "field 'mIvBack' and method 'onIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.fragment_edit_iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onIvBackClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The profile picture image is bound without a listener; taps are caught by the enclosing row
    // bound next.
    target.mIvProfilePicture = Utils.findRequiredViewAsType(source, R.id.fragment_edit_iv_profile_picture, "field 'mIvProfilePicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_edit_rl_profile_picture, "field 'mRlProfilePicture' and method 'onMRlProfilePictureClicked'");
    target.mRlProfilePicture = Utils.castView(view, R.id.fragment_edit_rl_profile_picture, "field 'mRlProfilePicture'", RelativeLayout.class);
    viewRlProfilePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onMRlProfilePictureClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound as a plain View here, so any widget type is accepted at one_line.
    target.mOneLine = Utils.findRequiredView(source, R.id.one_line, "field 'mOneLine'");
    // Bound as TextView, so the layout may use an EditText, which extends TextView, or a plain
    // TextView at this id.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.fragment_edit_et_user_name, "field 'mEtUserName'", TextView.class);
    // The password row is a RelativeLayout; a mismatch makes castView throw.
    view = Utils.findRequiredView(source, R.id.fragment_edit_profile_password, "field 'mProfilePassword' and method 'onMProfilePasswordClicked'");
    target.mProfilePassword = Utils.castView(view, R.id.fragment_edit_profile_password, "field 'mProfilePassword'", RelativeLayout.class);
    viewProfilePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onMProfilePasswordClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The nickname row is found only for its click, as the description says.
    view = Utils.findRequiredView(source, R.id.fragment_edit_rl_nick_name, "method 'onViewClicked'");
    viewRlNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // onViewClicked receives the clicked view, unlike the three other handlers, which take no
        // arguments.
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are nulled first; the stored views below still allow listener removal.
    target.fakeStatuesBar = null;
    target.mIvBack = null;
    target.mIvProfilePicture = null;
    target.mRlProfilePicture = null;
    target.mOneLine = null;
    target.mEtUserName = null;
    target.mProfilePassword = null;

    // Each of the four listeners captures the fragment, so each one is detached and its stored
    // view cleared.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlProfilePicture.setOnClickListener(null);
    viewRlProfilePicture = null;
    viewProfilePassword.setOnClickListener(null);
    viewProfilePassword = null;
    viewRlNickName.setOnClickListener(null);
    viewRlNickName = null;
  }
}
