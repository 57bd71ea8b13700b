/*
 * Q&A row for the history list, reusing the simple Q&A holder and fixing its dividers after each
 * bind.
 */
package cn.daltefen.solbevia.ui.mine.history.adapter.holder;

import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoAskAnswerSimpleViewHolder;

public class HistoryAnswerSimpleViewHolder extends NewsInfoAskAnswerSimpleViewHolder {
    public View dividerTop2;
    public View dividerBottom2;

    public HistoryAnswerSimpleViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        dividerTop2 = itemView.findViewById(R.id.divider_top);
        dividerBottom2 = itemView.findViewById(R.id.divider_bottom);
    }

    public void bindData(ListContObject object, boolean showUserIcon) {
        // Binds through bindData2 with the fixed "0" and both trailing flags false, then sets the
        // dividers.
        super.bindData2(object, "0", showUserIcon,false,false);
        // Every history Q&A row shows its top divider and hides the bottom one.
        dividerTop2.setVisibility(View.VISIBLE);
        dividerBottom2.setVisibility(View.GONE);
    }
}
