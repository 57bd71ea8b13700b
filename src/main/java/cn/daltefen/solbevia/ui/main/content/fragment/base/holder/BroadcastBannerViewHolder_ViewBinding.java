/*
 * Stores the banner holder's top divider, banner layout and bottom divider on the holder; unbind
 * nulls them and throws if it is called again. No clicks are wired.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.BannerBroadcastLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class BroadcastBannerViewHolder_ViewBinding implements Unbinder {
  private BroadcastBannerViewHolder target;

  public BroadcastBannerViewHolder_ViewBinding(BroadcastBannerViewHolder target, View source) {
    this.target = target;

    // The dividers are taken as plain View with no type check; only banner_layout is cast, and a
    // wrong type there throws IllegalStateException.
    target.mCardTopMargin = Utils.findRequiredView(source, R.id.divider_top, "field 'mCardTopMargin'");
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mBannerLayout'", BannerBroadcastLayout.class);
    target.mCardBottomMargin = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mCardBottomMargin'");
  }

  @Override
  public void unbind() {
    BroadcastBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardTopMargin = null;
    target.mBannerLayout = null;
    target.mCardBottomMargin = null;
  }
}
