/*
 * Binds the item_card_39 layout, rooted at a ConstraintLayout, by looking up six children in turn
 * and wrapping the included bottom section in its own ItemListBottomChannelBinding. inflate and
 * bind share the same path, so both reach the constructor only after every lookup succeeds;
 * otherwise the id of the first absent child is reported. The root is exposed twice, through
 * getRoot and through rootLayout, and both hold the same object.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;

import androidx.viewbinding.ViewBindings;

public final class ItemCard39Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Binding for the included bottom layout, so its children are reached through this field rather
   * than by id from this root.
   */
  @NonNull
  public final ItemListBottomChannelBinding includeBottom;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WaterMarkView waterMark;

  private ItemCard39Binding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull FrameLayout flBottom, @NonNull ItemListBottomChannelBinding includeBottom,
      @NonNull ImageView ivCover, @NonNull ConstraintLayout rootLayout, @NonNull TextView tvTitle,
      @NonNull WaterMarkView waterMark) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.includeBottom = includeBottom;
    this.ivCover = ivCover;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
    this.waterMark = waterMark;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard39Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so that bind always receives
    // the item's own root.
    View root = inflater.inflate(R.layout.item_card_39, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard39Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, R.id.fl_bottom);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.include_bottom;
      View includeBottom = ViewBindings.findChildViewById(rootView, R.id.include_bottom);
      if (includeBottom == null) {
        break missingId;
      }
      // Built right after the include is found, so it runs before iv_cover, tv_title and
      // water_mark are checked.
      ItemListBottomChannelBinding binding_includeBottom = ItemListBottomChannelBinding.bind(includeBottom);

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      // No lookup is made for rootLayout: it is the root itself, cast, so it can never be reported
      // as missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.water_mark;
      WaterMarkView waterMark = ViewBindings.findChildViewById(rootView, R.id.water_mark);
      if (waterMark == null) {
        break missingId;
      }

      return new ItemCard39Binding((ConstraintLayout) rootView, bottomLine, flBottom,
          binding_includeBottom, ivCover, rootLayout, tvTitle, waterMark);
    }
    // Reached only by a break. For a missing tv_title, the message reads "Missing required view
    // with ID: " followed by the resource name ending in id/tv_title.
    String missingId = "Missing required view with ID: ";
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
