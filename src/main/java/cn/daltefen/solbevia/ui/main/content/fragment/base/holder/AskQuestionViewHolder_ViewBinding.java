package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Binding for a list item holder with fields only. Each lookup throws IllegalStateException if the
 * item layout lacks the id or has another view type.
 */
public class AskQuestionViewHolder_ViewBinding implements Unbinder {
  private AskQuestionViewHolder target;

  public AskQuestionViewHolder_ViewBinding(AskQuestionViewHolder target, View source) {
    this.target = target;

    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    AskQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.tv_question = null;
    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_content = null;
    target.tv_time = null;
  }
}
