/*
 * Connects the search fragment to its layout. The edit box, the tab layout with its view pager,
 * the history frame, the smart-search list and its container are all assigned to fragment fields.
 * The delete, search icon and cancel views each get a listener that calls a separate no-argument
 * fragment method, so no handler has to inspect the clicked view. The three clickable views are
 * kept in fields so that unbind can detach their listeners after clearing the fragment's fields,
 * and a second unbind throws.
 */
package cn.daltefen.solbevia.ui.activity.search;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.bribetec.exttablayout.widget.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View cancelView;

  private View searchIconView;

  private View searchDeleteView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    // Looked up once, then cast to ImageView for the field and reused as the click source for
    // clickClear.
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'mSearchDelete' and method 'clickClear'");
    target.mSearchDelete = Utils.castView(view, R.id.search_delete, "field 'mSearchDelete'", ImageView.class);
    searchDeleteView = view;
    // After a click, the debouncing base listener ignores further clicks until its posted
    // re-enable runs, so a quick double tap does not reach clickClear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket clickClear for the instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickClear();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mHistoryFrame = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mHistoryFrame'", FrameLayout.class);
    target.mSmartSearchRecycler = Utils.findRequiredViewAsType(source, R.id.smart_search_recycler, "field 'mSmartSearchRecycler'", RecyclerView.class);
    target.mSmartSearchLayout = Utils.findRequiredViewAsType(source, R.id.smart_search_layout, "field 'mSmartSearchLayout'", FrameLayout.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLinear'", LinearLayout.class);
    // The search icon and cancel views are bound only for clicks, and the fragment gets no field
    // for them. The kept references are the only way unbind can reach these views.
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'clickSearch'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickSearch();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    SearchFragment target = this.target;
    // Guards against a double unbind: the second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;
    target.mEdit = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSearchDelete = null;
    target.mHistoryFrame = null;
    target.mSmartSearchRecycler = null;
    target.mSmartSearchLayout = null;
    target.mLinear = null;

    // Removes each of the three listeners so the views no longer hold the anonymous classes that
    // capture the fragment.
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
