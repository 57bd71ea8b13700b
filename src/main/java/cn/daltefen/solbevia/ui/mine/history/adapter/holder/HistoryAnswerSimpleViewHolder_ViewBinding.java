/*
 * Extends the bindings of NewsInfoAskAnswerSimpleViewHolder by adding the top and bottom divider
 * views for this history item holder.
 */
package cn.daltefen.solbevia.ui.mine.history.adapter.holder;

import android.view.View;

import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoAskAnswerSimpleViewHolder_ViewBinding;

public class HistoryAnswerSimpleViewHolder_ViewBinding extends NewsInfoAskAnswerSimpleViewHolder_ViewBinding {
  private HistoryAnswerSimpleViewHolder target;

  public HistoryAnswerSimpleViewHolder_ViewBinding(HistoryAnswerSimpleViewHolder target,
      View source) {
    // The superclass binds its own views from the same source before the dividers are added.
    super(target, source);

    this.target = target;

    // Both dividers are required plain views, and a missing id throws at bind time.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
  }
}
