/*
 * Connects the change-password layout to a ChangePasswordFragment: it fills six view fields and
 * wires three clickable views to separate handler methods. Construction performs every lookup in
 * layout order and fails fast on a missing or mistyped view. unbind clears the fragment fields
 * first, then detaches each stored listener, and may run once only.
 */
package cn.daltefen.solbevia.ui.mine.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ChangePasswordFragment target;

  /**
   * Kept so the back view's listener can be removed after target.mIvBack is set to null.
   */
  private View viewIvBack;

  private View viewBtnPost;

  private View viewBtnChange;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View, so any widget type at fake_statues_bar is accepted.
    target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
    view = Utils.findRequiredView(source, R.id.activity_change_password_iv_back, "field 'mIvBack' and method 'onmIvBackClicked'");
    // Despite the field name, the back control is cast to TextView, so the layout must hold a
    // TextView at this id or binding throws.
    target.mIvBack = Utils.castView(view, R.id.activity_change_password_iv_back, "field 'mIvBack'", TextView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onmIvBackClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Both password inputs are fetched and type-checked in one step; neither gets a listener.
    target.mEtOldWord = Utils.findRequiredViewAsType(source, R.id.activity_change_password_et_old_word, "field 'mEtOldWord'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.activity_change_password_et_new_password, "field 'mEtNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_change_password_btn_post, "field 'mBtnPost' and method 'onViewClicked'");
    target.mBtnPost = Utils.castView(view, R.id.activity_change_password_btn_post, "field 'mBtnPost'", Button.class);
    viewBtnPost = view;
    // The post button calls onViewClicked with no argument, unlike handlers that take the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_change_password_btn_change, "field 'mBtnChange' and method 'onmBtnChangeClicked'");
    // The change control is also cast as a TextView, not a Button.
    target.mBtnChange = Utils.castView(view, R.id.activity_change_password_btn_change, "field 'mBtnChange'", TextView.class);
    viewBtnChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onmBtnChangeClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed; the stored view references keep the second
    // phase working.
    target.fakeStatuesBar = null;
    target.mIvBack = null;
    target.mEtOldWord = null;
    target.mEtNewPassword = null;
    target.mBtnPost = null;
    target.mBtnChange = null;

    // Detaching the three listeners drops their captured references to the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
    viewBtnChange.setOnClickListener(null);
    viewBtnChange = null;
  }
}
