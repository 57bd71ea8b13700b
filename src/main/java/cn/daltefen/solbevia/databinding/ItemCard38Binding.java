/*
 * Binds the item_card_38 layout, whose root is a FrameLayout. inflate builds the view tree and
 * passes it to bind, which checks that ll_banner and marquee_banner both exist before the binding
 * is created. getRoot returns the inflated root.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.daltefen.solbevia.R;

import com.zendavia.test.text.MarqueeBanner;

import androidx.viewbinding.ViewBindings;

public final class ItemCard38Binding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBanner;

  private ItemCard38Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout llBanner,
      @NonNull MarqueeBanner marqueeBanner) {
    this.rootView = rootView;
    this.llBanner = llBanner;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard38Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the view layout params from
    // parent while leaving the adding to the step below, so bind gets the item root rather than
    // parent.
    View root = inflater.inflate(R.layout.item_card_38, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard38Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.ll_banner;
      LinearLayout llBanner = ViewBindings.findChildViewById(rootView, R.id.ll_banner);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.marquee_banner;
      MarqueeBanner marqueeBanner = ViewBindings.findChildViewById(rootView, R.id.marquee_banner);
      if (marqueeBanner == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout root has another
      // type.
      return new ItemCard38Binding((FrameLayout) rootView, llBanner, marqueeBanner);
    }
    String missingId = "Missing required view with ID: ";
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
