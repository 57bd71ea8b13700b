/*
 * Binds EntryFragment's fake status bar, top bar container, tab layout, view pager and state
 * switch layout from the fragment's root view. No listeners are attached. unbind() runs once,
 * nulling the target reference first and then the five fragment fields.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry;

import androidx.viewpager.widget.BetterViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

public class EntryFragment_ViewBinding implements Unbinder {
  private EntryFragment target;

  public EntryFragment_ViewBinding(EntryFragment target, View source) {
    this.target = target;

    // Both containers are typed only as ViewGroup, so any layout class at these ids passes the
    // check.
    target.mFakeStatuesBar = Utils.findRequiredViewAsType(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'", ViewGroup.class);
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopContainer'", ViewGroup.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fe_tab, "field 'mTabLayout'", TabLayout.class);
    // The check requires BetterViewPager, not a plain ViewPager, at this id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fe_viewPager, "field 'mViewPager'", BetterViewPager.class);
    target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
  }

  @Override
  public void unbind() {
    // Local copy is needed because this.target is cleared before the fields.
    EntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.mFakeStatuesBar = null;
      target.mTopContainer = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.mStateSwitchLayout = null;
  }
}
