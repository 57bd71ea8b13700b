package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.BannerHomeTopLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Looks up the banner item's views. The holder keeps none of them in a field and there are no click
 * listeners, so unbind() only clears target.
 */
public class NewsInfoItemRecommendViewHolder_ViewBinding implements Unbinder {
  private NewsInfoItemRecommendViewHolder target;

  public NewsInfoItemRecommendViewHolder_ViewBinding(NewsInfoItemRecommendViewHolder target,
      View source) {
    this.target = target;

    Utils.findRequiredView(source, R.id.divider_top, "view 'dividerTop'");
    Utils.findRequiredView(source, R.id.divider_bottom, "view 'dividerBottom'");
    Utils.findRequiredViewAsType(source, R.id.banner_layout, "view 'bannerLayout'", BannerHomeTopLayout.class);
  }

  @Override
  public void unbind() {
    NewsInfoItemRecommendViewHolder target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
