/*
 * Looks up the main content fragment's bottom bar, tip text and tab container in source and stores
 * them on the fragment. unbind nulls those fields once and throws on a second call. No listeners
 * are set, so no views are kept here.
 */
package cn.daltefen.solbevia.ui.main.content;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.view.BottomBar;

public class MainContFragment_ViewBinding implements Unbinder {
  private MainContFragment target;

  public MainContFragment_ViewBinding(MainContFragment target, View source) {
    this.target = target;

    // Each of these three lookups throws IllegalStateException if its id is missing or has another
    // view type, which leaves the later fields unassigned.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
    target.mTipToast = Utils.findRequiredViewAsType(source, R.id.tip_toast, "field 'mTipToast'", TextView.class);
    target.mFContainer = Utils.findRequiredViewAsType(source, R.id.fl_tab_container, "field 'mFContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainContFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
    target.mTipToast = null;
    target.mFContainer = null;
  }
}
