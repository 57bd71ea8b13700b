/*
 * Binds a LinearLayout-rooted row holding a comment area, a praise view and three text views to
 * public final fields. Only bind is offered, so the caller must supply an already inflated view;
 * bind looks up six ids in a fixed order, starting with the comment image, and stops at the first
 * absent one with a NullPointerException naming it.
 */
package cn.daltefen.solbevia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import androidx.viewbinding.ViewBindings;

public final class ItemListBottomChannelBinding {
  public final LinearLayout llComment;

  public final PostPraiseView postPraise;

  public final TextView tvCommentNum;

  public final TextView tvNodeUser;

  public final TextView tvRecommendTag;

  private ItemListBottomChannelBinding(LinearLayout rootView,
      ImageView itemNewsinfoNewsCommentImg, LinearLayout llComment,
      PostPraiseView postPraise, TextView tvCommentNum,
      TextView tvNodeUser, TextView tvRecommendTag) {
    this.llComment = llComment;
    this.postPraise = postPraise;
    this.tvCommentNum = tvCommentNum;
    this.tvNodeUser = tvNodeUser;
    this.tvRecommendTag = tvRecommendTag;
  }

  public static ItemListBottomChannelBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup sets id before testing, so after a break id holds the first missing one; for
    // example, with post_praise and tv_node_user both absent, the block exits at post_praise and
    // never reaches tv_node_user.
    missingId: {
      id = R.id.item_newsinfo_news_comment_img;
      ImageView itemNewsinfoNewsCommentImg = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsinfoNewsCommentImg == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.post_praise;
      PostPraiseView postPraise = ViewBindings.findChildViewById(rootView, id);
      if (postPraise == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_node_user;
      TextView tvNodeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeUser == null) {
        break missingId;
      }

      id = R.id.tv_recommend_tag;
      TextView tvRecommendTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTag == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException once all
      // six views are found.
      return new ItemListBottomChannelBinding((LinearLayout) rootView,
          itemNewsinfoNewsCommentImg, llComment, postPraise, tvCommentNum, tvNodeUser,
          tvRecommendTag);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
