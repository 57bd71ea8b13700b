/*
 * Binds a PushTransparentFragment's root layout, content layout, logo, text and close icon. Clicks
 * on the root, the content layout and the close icon go to onViewClicked(View). Only the three
 * clickable views are kept in binding fields, because unbind needs them to remove listeners; the
 * logo and text view are plain field assignments. Construction throws if any id is missing, and
 * unbind throws if called twice.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.pushTransparent;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PushTransparentFragment_ViewBinding implements Unbinder {
  private PushTransparentFragment target;

  private View rootView;

  private View transparentView;

  private View closeView;

  public PushTransparentFragment_ViewBinding(final PushTransparentFragment target, View source) {
    this.target = target;

    // The same View object is stored here and, cast to RelativeLayout, in the fragment's
    // rootLayout. A view of the wrong type therefore fails at the cast rather than at first use.
    rootView = Utils.findRequiredView(source, R.id.rl_push_transparent_root, "field 'rootLayout' and method 'onViewClicked'");
    target.rootLayout = Utils.castView(rootView, R.id.rl_push_transparent_root, "field 'rootLayout'", RelativeLayout.class);
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.onViewClicked(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    transparentView = Utils.findRequiredView(source, R.id.rl_push_transparent, "field 'contentLayout' and method 'onViewClicked'");
    target.contentLayout = Utils.castView(transparentView, R.id.rl_push_transparent, "field 'contentLayout'", RelativeLayout.class);
    transparentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.onViewClicked(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.logoView = Utils.findRequiredViewAsType(source, R.id.iv_push_logo, "field 'logoView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_push_content, "field 'contentView'", TextView.class);
    // The binding's own closeView field is separate from target.closeView. Both refer to the same
    // ImageView until unbind nulls them.
    closeView = Utils.findRequiredView(source, R.id.iv_push_close, "field 'closeView' and method 'onViewClicked'");
    target.closeView = Utils.castView(closeView, R.id.iv_push_close, "field 'closeView'", ImageView.class);
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.onViewClicked(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    PushTransparentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.contentLayout = null;
    target.logoView = null;
    target.contentView = null;
    target.closeView = null;

    // Listeners are removed before the binding drops its references, so clicks arriving after
    // unbind cannot reach the detached fragment.
    rootView.setOnClickListener(null);
    rootView = null;
    transparentView.setOnClickListener(null);
    transparentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
