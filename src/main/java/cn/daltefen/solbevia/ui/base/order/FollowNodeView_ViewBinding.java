/*
 * Fills FollowNodeView's five view fields (two icons, two labels and a progress bar) by looking
 * each one up by id under a layout root. Each lookup throws if the view is absent or has the wrong
 * type, and unbind() nulls all five fields and can run only once.
 */
package cn.daltefen.solbevia.ui.base.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class FollowNodeView_ViewBinding implements Unbinder {
  private FollowNodeView target;

  public FollowNodeView_ViewBinding(FollowNodeView target, View source) {
    this.target = target;

    // FollowUserView's binding resolves the same five ids, so both views expect layouts that
    // contain these ids.
    target.mOrderIcon = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'mOrderIcon'", ImageView.class);
    target.mOrderTxt = Utils.findRequiredViewAsType(source, R.id.order_txt, "field 'mOrderTxt'", TextView.class);
    target.mOrderedIcon = Utils.findRequiredViewAsType(source, R.id.ordered_icon, "field 'mOrderedIcon'", ImageView.class);
    target.mOrderedTxt = Utils.findRequiredViewAsType(source, R.id.ordered_txt, "field 'mOrderedTxt'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FollowNodeView target = this.target;
    // target is cleared before the fields, so a repeated unbind() fails here instead of quietly
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderIcon = null;
    target.mOrderTxt = null;
    target.mOrderedIcon = null;
    target.mOrderedTxt = null;
    target.mProgressBar = null;
  }
}
