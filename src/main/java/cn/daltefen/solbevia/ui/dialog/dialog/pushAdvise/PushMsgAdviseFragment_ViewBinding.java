/*
 * Binds a PushMsgAdviseFragment's title, content, cancel and confirm text views, and routes clicks
 * on cancel and confirm to the single onViewClicked(View) method, which tells them apart by the
 * view passed in. The binding keeps its own references to the two clickable views so unbind can
 * detach their listeners. Unbind may run only once.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.pushAdvise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PushMsgAdviseFragment_ViewBinding implements Unbinder {
  private PushMsgAdviseFragment target;

  private View cancelView;

  private View certainView;

  public PushMsgAdviseFragment_ViewBinding(final PushMsgAdviseFragment target, View source) {
    this.target = target;

    target.mTvPushAdviseContent = Utils.findRequiredViewAsType(source, R.id.tv_push_advise_content, "field 'mTvPushAdviseContent'", TextView.class);
    // The description string only labels the failure message raised when this id is missing from
    // the layout.
    cancelView = Utils.findRequiredView(source, R.id.tv_push_advise_cancel, "field 'mTvPushAdviseCancel' and method 'onViewClicked'");
    target.mTvPushAdviseCancel = Utils.castView(cancelView, R.id.tv_push_advise_cancel, "field 'mTvPushAdviseCancel'", TextView.class);
    // The debouncing base class absorbs rapid repeat taps before doClick runs. The instrumentation
    // enter and exit calls wrap the fragment's handler.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.onViewClicked(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    certainView = Utils.findRequiredView(source, R.id.tv_push_advise_certain, "field 'mTvPushAdviseCertain' and method 'onViewClicked'");
    target.mTvPushAdviseCertain = Utils.castView(certainView, R.id.tv_push_advise_certain, "field 'mTvPushAdviseCertain'", TextView.class);
    certainView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.onViewClicked(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTvPushAdviseTitle = Utils.findRequiredViewAsType(source, R.id.tv_push_advise_title, "field 'mTvPushAdviseTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PushMsgAdviseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPushAdviseContent = null;
    target.mTvPushAdviseCancel = null;
    target.mTvPushAdviseCertain = null;
    target.mTvPushAdviseTitle = null;

    // Removing the listeners drops the anonymous listeners, which hold the captured target
    // fragment, from views that may outlive it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    certainView.setOnClickListener(null);
    certainView = null;
  }
}
