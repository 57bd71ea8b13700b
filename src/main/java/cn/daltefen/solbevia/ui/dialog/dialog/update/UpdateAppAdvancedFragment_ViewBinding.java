/*
 * Binds the advanced update dialog's tip, description, toggle, upgrade and cancel views onto the
 * fragment. It wires both the toggle button and a separate no-tip message view to noTipClick, so
 * tapping either one flips the toggle. Upgrade and cancel only get fields here; the fragment
 * attaches their click handlers itself.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UpdateAppAdvancedFragment_ViewBinding implements Unbinder {
  private UpdateAppAdvancedFragment target;

  private View noTipView;

  /**
   * Held only for unbind; this view has no matching field on the fragment.
   */
  private View noTipMsgView;

  public UpdateAppAdvancedFragment_ViewBinding(final UpdateAppAdvancedFragment target, View source) {
    this.target = target;

    target.mUpdateTip = Utils.findRequiredViewAsType(source, R.id.update_tip, "field 'mUpdateTip'", TextView.class);
    target.mUpdateInfo = Utils.findRequiredViewAsType(source, R.id.update_info, "field 'mUpdateInfo'", TextView.class);
    noTipView = Utils.findRequiredView(source, R.id.no_tip, "field 'mNoTipBtn' and method 'noTipClick'");
    target.mNoTipBtn = Utils.castView(noTipView, R.id.no_tip, "field 'mNoTipBtn'", ImageButton.class);
    noTipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // noTipClick receives whichever view was tapped but only flips mNoTipBtn, so the argument
        // makes no difference.
        target.noTipClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mOk = Utils.findRequiredViewAsType(source, R.id.update, "field 'mOk'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    // The description names only the method, since this id feeds no field.
    noTipMsgView = Utils.findRequiredView(source, R.id.no_tip_msg, "method 'noTipClick'");
    noTipMsgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.noTipClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAppAdvancedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateTip = null;
    target.mUpdateInfo = null;
    target.mNoTipBtn = null;
    target.mOk = null;
    target.mCancel = null;

    // Both listeners are cleared so neither view keeps the captured fragment after unbind.
    noTipView.setOnClickListener(null);
    noTipView = null;
    noTipMsgView.setOnClickListener(null);
    noTipMsgView = null;
  }
}
