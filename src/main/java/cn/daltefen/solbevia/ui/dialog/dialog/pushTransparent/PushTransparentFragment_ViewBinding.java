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

/**
 * Binds the push overlay. The root layout, the inner layout and the close icon all call
 * onViewClicked, which must branch on view id.
 */
public class PushTransparentFragment_ViewBinding implements Unbinder {
  private PushTransparentFragment target;

  private View rootView;

  private View transparentView;

  private View closeView;

  public PushTransparentFragment_ViewBinding(final PushTransparentFragment target, View source) {
    this.target = target;

    // The root and the inner layout are both clickable. A tap inside the inner layout is consumed
    // there and does not also reach the root.
    rootView = Utils.findRequiredView(source, R.id.rl_push_transparent_root, "field 'mRlPushTransparent_root' and method 'onViewClicked'");
    target.mRlPushTransparent_root = Utils.castView(rootView, R.id.rl_push_transparent_root, "field 'mRlPushTransparent_root'", RelativeLayout.class);
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.onViewClicked(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    transparentView = Utils.findRequiredView(source, R.id.rl_push_transparent, "field 'mRlPushTransparent' and method 'onViewClicked'");
    target.mRlPushTransparent = Utils.castView(transparentView, R.id.rl_push_transparent, "field 'mRlPushTransparent'", RelativeLayout.class);
    transparentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.onViewClicked(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The logo and content views are bound as fields only and get no click handling here.
    target.mIvPushLogo = Utils.findRequiredViewAsType(source, R.id.iv_push_logo, "field 'mIvPushLogo'", ImageView.class);
    target.mTvPushContent = Utils.findRequiredViewAsType(source, R.id.tv_push_content, "field 'mTvPushContent'", TextView.class);
    // The close icon uses the same handler as the two layouts, so onViewClicked must recognise its
    // id separately.
    closeView = Utils.findRequiredView(source, R.id.iv_push_close, "field 'mIvPushClose' and method 'onViewClicked'");
    target.mIvPushClose = Utils.castView(closeView, R.id.iv_push_close, "field 'mIvPushClose'", ImageView.class);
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

    target.mRlPushTransparent_root = null;
    target.mRlPushTransparent = null;
    target.mIvPushLogo = null;
    target.mTvPushContent = null;
    target.mIvPushClose = null;

    // Each listener is detached before its field is nulled, because the anonymous listeners still
    // hold the fragment.
    rootView.setOnClickListener(null);
    rootView = null;
    transparentView.setOnClickListener(null);
    transparentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
