/*
 * Binds the cover-story screen's pager, tab strip, ad container, empty-state layout and back icon
 * into a CoverStoryFragment, with a click handler on the back icon. Only the back icon gets a
 * listener, so only one extra view reference is stored. unbind clears all six fragment fields,
 * then detaches that single listener.
 */
package cn.daltefen.solbevia.ui.mine.cover;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.bribetec.exttablayout.widget.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CoverStoryFragment_ViewBinding implements Unbinder {
  private CoverStoryFragment target;

  /**
   * The only stored view; unbind needs it to detach the back listener.
   */
  private View viewBack;

  public CoverStoryFragment_ViewBinding(final CoverStoryFragment target, View source) {
    this.target = target;

    View view;
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    // Each typed lookup fails if the id is absent or the view is not of the requested class, here
    // ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // TabLayout comes from the imported exttablayout package, so the layout must use that class,
    // not another TabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mAdLayout'", FrameLayout.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'backClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Clicks on back call backClick with no arguments, filtered by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.backClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CoverStoryFragment target = this.target;
    // Guards against running unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mAdLayout = null;
    target.mNoDataLayout = null;
    target.mBack = null;

    // Removing the listener frees the reference it holds to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
