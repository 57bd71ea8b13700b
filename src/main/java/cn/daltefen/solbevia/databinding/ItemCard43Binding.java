/*
 * Binds the item_card_43 layout: a FrameLayout root with a cover image, a title, a container,
 * three icons, three text views and two dashed line views. bind looks up all eleven children in a
 * fixed order and builds the binding only if each is found. The first absent child stops the
 * search and is named in a NullPointerException. inflate and bind end in the same check, and
 * getRoot returns the FrameLayout root.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.DashedLineView;

import androidx.viewbinding.ViewBindings;

public final class ItemCard43Binding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * The numbered icons, texts and lines are separate fields; each has its own lookup, and a
   * missing one is reported by its own id.
   */
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvTitle;

  /**
   * findChildViewById returns a generic type, so if the view with this id is of another class, the
   * assignment throws ClassCastException rather than reaching the missing-view error.
   */
  @NonNull
  public final DashedLineView vLine1;

  @NonNull
  public final DashedLineView vLine2;

  private ItemCard43Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @NonNull LinearLayout llContainer, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvContent3, @NonNull TextView tvTitle, @NonNull DashedLineView vLine1,
      @NonNull DashedLineView vLine2) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.llContainer = llContainer;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvTitle = tvTitle;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCard43Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; bind receives the inflated item, which also becomes
    // getRoot's result.
    View root = inflater.inflate(R.layout.item_card_43, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCard43Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      // Icons are checked 1, 2, 3 before any text; with iv_icon_2 missing, ll_container and all
      // later ids are never looked up.
      id = R.id.iv_icon_1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, R.id.iv_icon_1);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, R.id.iv_icon_2);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, R.id.iv_icon_3);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, R.id.ll_container);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, R.id.tv_content_1);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, R.id.tv_content_2);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, R.id.tv_content_3);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      DashedLineView vLine1 = ViewBindings.findChildViewById(rootView, R.id.v_line_1);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      DashedLineView vLine2 = ViewBindings.findChildViewById(rootView, R.id.v_line_2);
      if (vLine2 == null) {
        break missingId;
      }

      // The eleven found views plus the cast root go into the constructor, and the cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new ItemCard43Binding((FrameLayout) rootView, ivCover, ivIcon1, ivIcon2, ivIcon3,
          llContainer, tvContent1, tvContent2, tvContent3, tvTitle, vLine1, vLine2);
    }
    // id names the last lookup tried, so with only v_line_2 absent, the message ends in
    // id/v_line_2.
    String missingId = "Missing required view with ID: ";
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
