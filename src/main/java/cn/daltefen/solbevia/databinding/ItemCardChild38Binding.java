/*
 * Binds the two required children of item_card_child_38 to final fields: inflate creates the root,
 * adds it to the parent on request and passes it to bind, which either returns a binding or throws
 * NullPointerException.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.banner.BannerMarqueeView;

import androidx.viewbinding.ViewBindings;

public final class ItemCardChild38Binding {
  public final BannerMarqueeView bannerMarqueeView;

  public final FrameLayout flTop;

  private ItemCardChild38Binding(FrameLayout rootView,
      BannerMarqueeView bannerMarqueeView, FrameLayout flTop) {
    this.bannerMarqueeView = bannerMarqueeView;
    this.flTop = flTop;
  }

  public static ItemCardChild38Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent, and that root is
    // the view bind must search.
    View root = inflater.inflate(R.layout.item_card_child_38, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardChild38Binding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.banner_marquee_view;
      BannerMarqueeView bannerMarqueeView = ViewBindings.findChildViewById(rootView, id);
      if (bannerMarqueeView == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      return new ItemCardChild38Binding((FrameLayout) rootView, bannerMarqueeView, flTop);
    }
    // Resolves the id left by the last assignment, so if both views are missing the message names
    // banner_marquee_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
