package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Binding for a list item holder. The holder keeps its views in no field, so each is only looked up,
 * as the holder's bindView does. Each lookup throws IllegalStateException if the item layout lacks
 * the id or has another view type.
 */
public class AskQuestionViewHolder_ViewBinding implements Unbinder {
  private AskQuestionViewHolder target;

  public AskQuestionViewHolder_ViewBinding(AskQuestionViewHolder target, View source) {
    this.target = target;

    Utils.findRequiredViewAsType(source, R.id.tv_question, "view 'tvQuestion'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "view 'ivUserPhoto'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_user_name, "view 'tvUserName'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_content, "view 'tvContent'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_time, "view 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AskQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;
  }
}
