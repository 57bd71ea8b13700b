package cn.daltefen.solbevia.ui.activity.interactMsg.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Binds six of the seven views of one asked-question row to the holder's fields; iv_solbevia is
 * only looked up, as the holder keeps it in no field. Every id is required, so a row layout missing
 * any of them throws during binding.
 */
public class SomeoneAskMeViewHolder_ViewBinding implements Unbinder {
  private SomeoneAskMeViewHolder target;

  public SomeoneAskMeViewHolder_ViewBinding(SomeoneAskMeViewHolder target, View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'question'", TextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'userPhoto'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.iv_solbevia, "view 'solbevia'", ImageView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'point'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    SomeoneAskMeViewHolder target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.userPhoto = null;
    target.point = null;
    target.userName = null;
    target.content = null;
    target.time = null;
  }
}
