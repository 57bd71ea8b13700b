/*
 * Binds the item_card_42 layout, a FrameLayout root with a cover image and a title. inflate hands
 * the new root to bind, which requires iv_cover and tv_title and otherwise throws an error naming
 * whichever is missing first.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltefen.solbevia.R;

import androidx.viewbinding.ViewBindings;

public final class ItemCard42Binding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  private ItemCard42Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard42Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that, when attachToParent is true, addView below attaches the view
    // and bind still receives the item root instead of parent.
    View root = inflater.inflate(R.layout.item_card_42, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard42Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCard42Binding((FrameLayout) rootView, ivCover, tvTitle);
    }
    // With iv_cover present but tv_title absent, id is R.id.tv_title at this point, and the
    // message ends in id/tv_title.
    String missingId = "Missing required view with ID: ";
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
