/*
 * Binds the item_card_40 layout, whose LinearLayout root contains a title, a RecyclerView, a cover
 * view, a bottom line and an included bottom section. bind finds the children in a fixed order and
 * wraps the include in ItemListBottomChannelBinding. It uses the root itself as linearRoot, so
 * getRoot and linearRoot return one object. A binding is built only when all five id lookups
 * succeed.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;

import androidx.viewbinding.ViewBindings;

public final class ItemCard40Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ItemListBottomChannelBinding includeBottom;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vCoverTop;

  private ItemCard40Binding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ItemListBottomChannelBinding includeBottom, @NonNull LinearLayout linearRoot,
      @NonNull RecyclerView rvItem, @NonNull TextView tvTitle, @NonNull View vCoverTop) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.includeBottom = includeBottom;
    this.linearRoot = linearRoot;
    this.rvItem = rvItem;
    this.tvTitle = tvTitle;
    this.vCoverTop = vCoverTop;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard40Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false gives the view layout params from parent.
    // addView then attaches it only when asked, and bind works on the new root, not on parent.
    View root = inflater.inflate(R.layout.item_card_40, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard40Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.include_bottom;
      View includeBottom = ViewBindings.findChildViewById(rootView, R.id.include_bottom);
      if (includeBottom == null) {
        break missingId;
      }
      // Wraps the included root so its children are reached through includeBottom instead of
      // through this layout's ids.
      ItemListBottomChannelBinding binding_includeBottom = ItemListBottomChannelBinding.bind(includeBottom);

      // The root is reused as linearRoot without a lookup, so this step can fail only through the
      // cast, which throws ClassCastException.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.rv_item;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, R.id.rv_item);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_cover_top;
      View vCoverTop = ViewBindings.findChildViewById(rootView, R.id.v_cover_top);
      if (vCoverTop == null) {
        break missingId;
      }

      return new ItemCard40Binding((LinearLayout) rootView, bottomLine, binding_includeBottom,
          linearRoot, rvItem, tvTitle, vCoverTop);
    }
    // If, say, rv_item is absent, id still holds R.id.rv_item when the break lands here, and the
    // message names that resource.
    String missingId = "Missing required view with ID: ";
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
