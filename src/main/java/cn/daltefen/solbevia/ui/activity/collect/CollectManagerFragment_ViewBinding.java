/*
 * Binds a collection-manager fragment's header, tabs and pager to the fragment's fields, and
 * routes the header's share tap and back tap to its handlers. The constructor runs against the
 * inflated root view. Each lookup throws if an id is missing or its view has the wrong type, so a
 * layout change that drops one of these views fails at bind time. unbind nulls the fields,
 * detaches both listeners and clears target, so any later call throws.
 */
package cn.daltefen.solbevia.ui.activity.collect;

import androidx.viewpager.widget.NoScrollViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.bribetec.exttablayout.widget.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CollectManagerFragment_ViewBinding implements Unbinder {
  private CollectManagerFragment target;

  private View backView;

  /**
   * Held for unbind, which reads the view from here rather than from mImgOther, because that field
   * is nulled first.
   */
  private View otherView;

  public CollectManagerFragment_ViewBinding(final CollectManagerFragment target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_other, "field 'mImgOther' and method 'topShareClick'");
    target.mImgOther = Utils.castView(view, R.id.top_other, "field 'mImgOther'", ImageView.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.topShareClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // The back button has no field on the fragment. backView is the only reference kept, and
    // unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.top_back, "method 'topBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.topBackClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CollectManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;
    target.mTxtTitle = null;
    target.mImgOther = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    otherView.setOnClickListener(null);
    otherView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
