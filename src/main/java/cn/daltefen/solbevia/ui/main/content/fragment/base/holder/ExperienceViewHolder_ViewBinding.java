/*
 * Stores nine views of an experience list item on its holder, from the two dividers to the top-set
 * label, with no click handling. unbind nulls the same nine fields and throws if the bindings were
 * already cleared.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class ExperienceViewHolder_ViewBinding implements Unbinder {
  private ExperienceViewHolder target;

  public ExperienceViewHolder_ViewBinding(ExperienceViewHolder target, View source) {
    this.target = target;

    // The dividers are kept as plain View with no type check; each later lookup throws
    // IllegalStateException if its id is missing or is not the stated widget type.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.item_experience_user, "field 'ivUser'", ImageView.class);
    target.ivExperience = Utils.findRequiredViewAsType(source, R.id.item_experience_iv_pic, "field 'ivExperience'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.item_experience_tv_userName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_experience_tv_time, "field 'tvTime'", TextView.class);
    target.txtCommentNum = Utils.findRequiredViewAsType(source, R.id.item_experience_comment_num, "field 'txtCommentNum'", TextView.class);
    target.tvVideoContent = Utils.findRequiredViewAsType(source, R.id.item_experience_tv_title, "field 'tvVideoContent'", TextView.class);
    // The top-set label comes from an id with a newsinfo prefix, so the item layout must contain
    // that id too or binding throws.
    target.txtTopSet = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'txtTopSet'", TextView.class);
  }

  @Override
  public void unbind() {
    ExperienceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.ivUser = null;
    target.ivExperience = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.txtCommentNum = null;
    target.tvVideoContent = null;
    target.txtTopSet = null;
  }
}
