/*
 * Wraps a LinearLayout root and its one required MarqueeLayout child, so callers reach the child
 * through a field instead of looking it up again. inflate builds the view tree from
 * R.layout.item_text_banner, adds it to parent if asked, then passes the root to bind. bind finds
 * the child and builds the wrapper, or throws naming the ID it could not find.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.daltefen.solbevia.R;

import com.zendavia.test.text.MarqueeLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemTextBannerBinding {
  private final LinearLayout rootView;

  public final MarqueeLayout marqueeLayout;

  private ItemTextBannerBinding(LinearLayout rootView, MarqueeLayout marqueeLayout) {
    this.rootView = rootView;
    this.marqueeLayout = marqueeLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemTextBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root as the
    // inflated layout itself, which is the view bind needs to search; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_text_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTextBannerBinding bind(View rootView) {
    // Looks up the required child view; on a miss, reports the missing ID.
    int id;
    missingId: {
      id = R.id.marquee_layout;
      MarqueeLayout marqueeLayout = (MarqueeLayout) ViewBindings.findChildViewById(rootView, id);
      if (marqueeLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemTextBannerBinding((LinearLayout) rootView, marqueeLayout);
    }
    // id still holds the failed lookup, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
