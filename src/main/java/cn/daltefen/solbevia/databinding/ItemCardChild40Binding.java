/*
 * Binds the item_card_child_40 layout, keeping its FrameLayout root and the cover image; inflate
 * creates the root, optionally adds it to the parent and passes it to bind, which checks iv_cover
 * then new_water_mark and throws NullPointerException at the first one absent.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;

import androidx.viewbinding.ViewBindings;

public final class ItemCardChild40Binding {
  private final FrameLayout rootView;

  public final ImageView ivCover;

  private ItemCardChild40Binding(FrameLayout rootView, ImageView ivCover,
      WaterMarkView newWaterMark) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  /**
   * Returns the FrameLayout that bind received as the root.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemCardChild40Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the new root that bind needs.
    View root = inflater.inflate(R.layout.item_card_child_40, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardChild40Binding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.new_water_mark;
      WaterMarkView newWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (newWaterMark == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other type throws ClassCastException
      // after both lookups succeed.
      return new ItemCardChild40Binding((FrameLayout) rootView, ivCover, newWaterMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
