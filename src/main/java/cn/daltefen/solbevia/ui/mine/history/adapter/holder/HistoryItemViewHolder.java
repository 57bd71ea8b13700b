/*
 * News row for the history list, reusing the news item holder and fixing its dividers after each
 * bind.
 */
package cn.daltefen.solbevia.ui.mine.history.adapter.holder;

import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder;

public class HistoryItemViewHolder extends NewsInfoItemViewHolder {

    public View dividerTop3;
    public View dividerBottom3;

    public HistoryItemViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        dividerTop3 = itemView.findViewById(R.id.divider_top);
        dividerBottom3 = itemView.findViewById(R.id.divider_bottom);
    }

    public void bindItemData(ListContObject item, boolean mUseDefaultPadding, int position) {
        // Binds through bindCardWithFlag with the fixed "0", the caller's padding flag, false and
        // the position.
        super.bindCardWithFlag(item, "0", mUseDefaultPadding, false, position);
        // Every history news row shows its top divider and hides the bottom one.
        dividerTop3.setVisibility(View.VISIBLE);
        dividerBottom3.setVisibility(View.GONE);
    }
}
