package cn.daltefen.solbevia.lib.sharesdk.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds BaseNewShareDialog. The share view and the content layout become fields, and both
 * content_layout and cancel call closeDialog.
 */
public class BaseNewShareDialog_ViewBinding implements Unbinder {
  private BaseNewShareDialog target;

  private View viewContentLayout;

  private View viewCancel;

  public BaseNewShareDialog_ViewBinding(final BaseNewShareDialog target, View source) {
    this.target = target;

    View view;
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", BaseNewShareView.class);
    // The content layout is both the contentLayout field and a closeDialog trigger, so taps on it
    // behave like the cancel button.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'closeDialog'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    viewContentLayout = view;
    // Debounced, so a single tap calls closeDialog once even if repeated quickly.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeDialog();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // A second route to the same closeDialog method.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'closeDialog'");
    viewCancel = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeDialog();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    BaseNewShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;
    target.contentLayout = null;

    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }

}
