/*
 * Adds the top and bottom divider views to the bindings inherited from NewsInfoItemViewHolder for
 * a history list item.
 */
package cn.daltefen.solbevia.ui.mine.history.adapter.holder;

import android.view.View;

import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder_ViewBinding;

public class HistoryItemViewHolder_ViewBinding extends NewsInfoItemViewHolder_ViewBinding {
  private HistoryItemViewHolder target;

  public HistoryItemViewHolder_ViewBinding(HistoryItemViewHolder target, View source) {
    // The inherited views are bound first, from the same source view.
    super(target, source);

    this.target = target;

    // Both lookups throw IllegalStateException if the item layout lacks either divider id.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
  }
}
