/*
 * Binds the item_card_41 layout, rooted at a ConstraintLayout, with a title, a PlayVideoListView,
 * a bottom line and an included bottom section wrapped in ItemListBottomChannelBinding. bind
 * checks bottom_line, fl_bottom, include_bottom, play_view and tv_title in that order. It stops at
 * the first absent one with a NullPointerException naming it. rootLayout and getRoot both give the
 * root view itself.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.video.PlayVideoListView;

import androidx.viewbinding.ViewBindings;

public final class ItemCard41Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ItemListBottomChannelBinding includeBottom;

  @NonNull
  public final PlayVideoListView playView;

  @NonNull
  public final TextView tvTitle;

  private ItemCard41Binding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout flBottom,
      @NonNull ItemListBottomChannelBinding includeBottom, @NonNull PlayVideoListView playView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.rootLayout = rootLayout;
    this.includeBottom = includeBottom;
    this.playView = playView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard41Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only; bind is handed the item root, which is also
    // what getRoot later returns.
    View root = inflater.inflate(R.layout.item_card_41, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard41Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
      if (bottomLine == null) {
        break missingId;
      }

      // Taken from the root before any further lookup. It needs no id check because the root is
      // always present, though a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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
      // The included root becomes its own binding here, so a caller touching the bottom section
      // goes through includeBottom.
      ItemListBottomChannelBinding binding_includeBottom = ItemListBottomChannelBinding.bind(includeBottom);

      id = R.id.play_view;
      PlayVideoListView playView = ViewBindings.findChildViewById(rootView, R.id.play_view);
      if (playView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and, already cast, as rootLayout, so the two fields
      // refer to one view.
      return new ItemCard41Binding((ConstraintLayout) rootView, bottomLine, rootLayout, flBottom,
          binding_includeBottom, playView, tvTitle);
    }
    String missingId = "Missing required view with ID: ";
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
