package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.BannerHomeTopLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Binds the banner item. It has no click listeners, so unbind() only nulls fields.
 */
public class NewsInfoItemRecommendViewHolder_ViewBinding implements Unbinder {
  private NewsInfoItemRecommendViewHolder target;

  public NewsInfoItemRecommendViewHolder_ViewBinding(NewsInfoItemRecommendViewHolder target,
      View source) {
    this.target = target;

    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mBannerLayout'", BannerHomeTopLayout.class);
  }

  @Override
  public void unbind() {
    NewsInfoItemRecommendViewHolder target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.mBannerLayout = null;
  }
}
