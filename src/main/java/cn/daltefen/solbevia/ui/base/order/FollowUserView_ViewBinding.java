/*
 * Resolves the same five ids as the FollowNodeView binding but writes the views into
 * FollowUserView's unprefixed fields. The constructor throws if any view is missing or has an
 * unexpected type. unbind() nulls the five fields and refuses to run a second time.
 */
package cn.daltefen.solbevia.ui.base.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class FollowUserView_ViewBinding implements Unbinder {
  private FollowUserView target;

  public FollowUserView_ViewBinding(FollowUserView target, View source) {
    this.target = target;

    // The field names here have no "m" prefix, so a rename on FollowUserView must be matched in
    // these assignments and in unbind().
    target.orderIcon = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'orderIcon'", ImageView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.order_txt, "field 'orderText'", TextView.class);
    target.orderedIcon = Utils.findRequiredViewAsType(source, R.id.ordered_icon, "field 'orderedIcon'", ImageView.class);
    target.orderedText = Utils.findRequiredViewAsType(source, R.id.ordered_txt, "field 'orderedText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FollowUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderIcon = null;
    target.orderText = null;
    target.orderedIcon = null;
    target.orderedText = null;
    target.progressBar = null;
  }
}
