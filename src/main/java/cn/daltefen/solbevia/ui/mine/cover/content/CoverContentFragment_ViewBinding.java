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

  private View viewBack;

  public CoverContentFragment_ViewBinding(final CoverContentFragment target, View source) {
    this.target = target;

    View view;
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    target.mAdvertiseView = Utils.findRequiredViewAsType(source, R.id.advertise_view, "field 'mAdvertiseView'", WelcomeAdvertiseView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", FrameLayout.class);
    target.mBackShadow = Utils.findRequiredView(source, R.id.back_shadow, "field 'mBackShadow'");
    target.mAdvertiseImage = Utils.findRequiredViewAsType(source, R.id.advertise_image, "field 'mAdvertiseImage'", ImageView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.backClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CoverContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;
    target.mAdvertiseView = null;
    target.mBackLayout = null;
    target.mBackShadow = null;
    target.mAdvertiseImage = null;
    target.mBottomLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
