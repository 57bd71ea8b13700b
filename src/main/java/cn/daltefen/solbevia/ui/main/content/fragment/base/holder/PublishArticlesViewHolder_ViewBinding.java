/*
 * Fills the seven public view fields of PublishArticlesViewHolder by id from the item view, each
 * checked against its declared type. unbind() sets them all back to null. No click listeners are
 * attached, so the binding keeps no view references of its own, only the target.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class PublishArticlesViewHolder_ViewBinding implements Unbinder {
  private PublishArticlesViewHolder target;

  public PublishArticlesViewHolder_ViewBinding(PublishArticlesViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. A layout
    // mismatch therefore fails when the binding is built, not later when the field is used. The
    // quoted name only appears in that message.
    target.civUser = Utils.findRequiredViewAsType(source, R.id.item_publish_articles_user, "field 'civUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.item_publish_articles_tv_userName, "field 'tvUserName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.item_publish_articles_tv_content, "field 'tvContent'", TextView.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.item_publish_articles_btn_focus, "field 'btnFocus'", TextView.class);
    target.ivDispaly = Utils.findRequiredViewAsType(source, R.id.item_publish_articles_iv_display, "field 'ivDispaly'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_publish_articles_time, "field 'tvTime'", TextView.class);
    target.tvClick = Utils.findRequiredViewAsType(source, R.id.item_publish_articles_tv_click, "field 'tvClick'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishArticlesViewHolder target = this.target;
    // Allowed once. The later field clears go through the local copy, because this.target is
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.civUser = null;
      target.tvUserName = null;
      target.tvContent = null;
      target.btnFocus = null;
      target.ivDispaly = null;
      target.tvTime = null;
      target.tvClick = null;
  }
}
