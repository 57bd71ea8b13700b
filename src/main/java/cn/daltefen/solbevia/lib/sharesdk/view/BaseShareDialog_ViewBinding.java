/*
 * Binds a share dialog's shareView and contentLayout fields and attaches closeDialog to both
 * content_layout and cancel. unbind undoes each step, once.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds BaseShareDialog. It has the same structure as BaseNewShareDialog, but shareView must be a
 * BaseShareView.
 */
public class BaseShareDialog_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the dialog's fields. CoverQrShareDialogFragment_ViewBinding
   * keeps its own typed reference to the same object.
   */
  private BaseShareDialog target;

  private View viewContentLayout;

  private View viewCancel;

  /**
   * Runs first when a subclass binding calls super, so the shared views are in place before the
   * subclass binds its own.
   */
  public BaseShareDialog_ViewBinding(final BaseShareDialog target, View source) {
    this.target = target;

    View view;
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", BaseShareView.class);
    // Tapping content_layout calls closeDialog, the same as the cancel button.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'closeDialog'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    viewContentLayout = view;
    // Debounced, so rapid taps call closeDialog once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeDialog();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // cancel is click-only: no dialog field refers to it, only viewCancel, which is kept for
    // detaching later.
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
    BaseShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the null check.
    this.target = null;

    target.shareView = null;
    target.contentLayout = null;

    // Both listeners captured the dialog, so removing them stops the views from holding it.
    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }

}
