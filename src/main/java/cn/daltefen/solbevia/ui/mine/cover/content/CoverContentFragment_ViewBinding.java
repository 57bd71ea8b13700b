/*
 * Wires a CoverContentFragment to its layout: five fields are filled, one extra view's type is
 * checked, and the back view is connected to a click handler. The fake status bar is the only
 * optional lookup here. The back view has no field, so the binding's own reference is the only way
 * unbind can detach its listener.
 */
package cn.daltefen.solbevia.ui.mine.cover.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.advertise.view.WelcomeAdvertiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CoverContentFragment_ViewBinding implements Unbinder {
  private CoverContentFragment target;

  /**
   * Sole holder of the back view; the fragment has no field for it.
   */
  private View viewBack;

  public CoverContentFragment_ViewBinding(final CoverContentFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookup: if fake_statues_bar is absent, the field is set to null instead of
    // throwing, so fragment code must handle null.
    target.fakeStatusBar = Utils.findOptionalViewAsType(source, R.id.fake_statues_bar, "field 'fakeStatusBar'", View.class);
    target.advertiseView = Utils.findRequiredViewAsType(source, R.id.advertise_view, "field 'advertiseView'", WelcomeAdvertiseView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", FrameLayout.class);
    target.backShadow = Utils.findRequiredView(source, R.id.back_shadow, "field 'backShadow'");
    // The result is not stored. This line only makes binding fail if advertise_image is missing or
    // is not an ImageView.
    Utils.findRequiredViewAsType(source, R.id.advertise_image, "view 'cutDownText'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", ViewGroup.class);
    // The description names only a method because the back view is found solely for its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the other handlers here, onBackClick receives the clicked view.
        target.onBackClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CoverContentFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeStatusBar = null;
    target.advertiseView = null;
    target.backLayout = null;
    target.backShadow = null;
    target.bottomLayout = null;

    // Detaching the listener releases the fragment it captured.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
