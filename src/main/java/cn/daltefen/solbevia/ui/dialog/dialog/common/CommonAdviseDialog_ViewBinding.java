/*
 * Binds CommonAdviseDialog's content label and its cancel and confirm labels by id. It sends
 * clicks on both buttons to the dialog's single onViewClicked method through debounced,
 * instrumented listeners. unbind() clears the three fields, then removes both listeners through
 * references the binding keeps itself.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommonAdviseDialog_ViewBinding implements Unbinder {
  private CommonAdviseDialog target;

  /**
   * Holds the same view as target.mTvPushAdviseCancel, so the listener can still be removed after
   * the target's field is nulled.
   */
  private View cancelView;

  private View certainView;

  public CommonAdviseDialog_ViewBinding(CommonAdviseDialog target, View source) {
    this.target = target;

    View view;
    target.mTvPushAdviseContent = Utils.findRequiredViewAsType(source, R.id.tv_common_advise_content, "field 'mTvPushAdviseContent'", TextView.class);
    // One lookup supplies the field, the kept reference and the listener; a missing id throws with
    // this description in the message.
    view = Utils.findRequiredView(source, R.id.tv_common_advise_cancel, "field 'mTvPushAdviseCancel' and method 'onViewClicked'");
    target.mTvPushAdviseCancel = Utils.castView(view, R.id.tv_common_advise_cancel, "field 'mTvPushAdviseCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // Both buttons call the same onViewClicked and pass the clicked view, which lets the
        // dialog tell cancel from certain by the view it receives.
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_advise_certain, "field 'mTvPushAdviseCertain' and method 'onViewClicked'");
    target.mTvPushAdviseCertain = Utils.castView(view, R.id.tv_common_advise_certain, "field 'mTvPushAdviseCertain'", TextView.class);
    certainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CommonAdviseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPushAdviseContent = null;
    target.mTvPushAdviseCancel = null;
    target.mTvPushAdviseCertain = null;

    // Runs after the target is detached; listeners are removed through the kept references because
    // the dialog's fields are already null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    certainView.setOnClickListener(null);
    certainView = null;
  }
}
