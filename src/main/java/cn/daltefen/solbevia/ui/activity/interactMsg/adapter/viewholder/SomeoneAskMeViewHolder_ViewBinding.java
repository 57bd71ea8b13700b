package cn.daltefen.solbevia.ui.activity.interactMsg.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Binds the seven views of one asked-question row to the holder's fields. Every id is required, so
 * a row layout missing any of them throws during binding.
 */
public class SomeoneAskMeViewHolder_ViewBinding implements Unbinder {
  private SomeoneAskMeViewHolder target;

  public SomeoneAskMeViewHolder_ViewBinding(SomeoneAskMeViewHolder target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    target.ivSolbevia = Utils.findRequiredViewAsType(source, R.id.iv_solbevia, "field 'ivSolbevia'", ImageView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SomeoneAskMeViewHolder target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.ivUserPhoto = null;
    target.ivSolbevia = null;
    target.ivPoint = null;
    target.tvUserName = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
