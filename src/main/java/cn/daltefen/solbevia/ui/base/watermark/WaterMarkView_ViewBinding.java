/*
 * Binds WaterMarkView's two corner groups, top-left and bottom-right. Each group has a container,
 * a play icon and a text label, giving six fields in all, each resolved by id under the layout
 * root. unbind() nulls all six and may be called only once.
 */
package cn.daltefen.solbevia.ui.base.watermark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class WaterMarkView_ViewBinding implements Unbinder {
  private WaterMarkView target;

  public WaterMarkView_ViewBinding(WaterMarkView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the layout lacks the id or
    // holds a different view type, so the layout must contain all six ids.
    target.mLeftTopContainer = Utils.findRequiredViewAsType(source, R.id.left_top_container, "field 'mLeftTopContainer'", ViewGroup.class);
    target.mLeftTopPlayIcon = Utils.findRequiredViewAsType(source, R.id.left_top_play_icon, "field 'mLeftTopPlayIcon'", ImageView.class);
    target.mLeftTopContent = Utils.findRequiredViewAsType(source, R.id.left_top_content, "field 'mLeftTopContent'", TextView.class);
    target.rightBottomContainer = Utils.findRequiredViewAsType(source, R.id.right_bottom_container, "field 'rightBottomContainer'", ViewGroup.class);
    target.rightBottomPlayIcon = Utils.findRequiredViewAsType(source, R.id.right_bottom_play_icon, "field 'rightBottomPlayIcon'", ImageView.class);
    target.rightBottomContent = Utils.findRequiredViewAsType(source, R.id.right_bottom_content, "field 'rightBottomContent'", TextView.class);
  }

  @Override
  public void unbind() {
    WaterMarkView target = this.target;
    // The null check on target guards against a second unbind(), which would otherwise clear
    // fields a new binding may have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTopContainer = null;
    target.mLeftTopPlayIcon = null;
    target.mLeftTopContent = null;
    target.rightBottomContainer = null;
    target.rightBottomPlayIcon = null;
    target.rightBottomContent = null;
  }
}
