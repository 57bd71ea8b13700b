package cn.daltefen.solbevia.lib.sharesdk.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds BaseNewShareDialog. The share view and the content layout become fields, and both
 * content_layout and cancel call clickCancel.
 */
public class BaseNewShareDialog_ViewBinding implements Unbinder {
  private BaseNewShareDialog target;

  private View viewContentLayout;

  private View viewCancel;

  public BaseNewShareDialog_ViewBinding(final BaseNewShareDialog target, View source) {
    this.target = target;

    View view;
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'mShareView'", BaseNewShareView.class);
    // The content layout is both the mContentLayout field and a clickCancel trigger, so taps on it
    // behave like the cancel button.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout' and method 'clickCancel'");
    target.mContentLayout = Utils.castView(view, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    viewContentLayout = view;
    // Debounced, so a single tap calls clickCancel once even if repeated quickly.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // A second route to the same clickCancel method.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    BaseNewShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareView = null;
    target.mContentLayout = null;

    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }

}
