/*
 * Draws a news card row that also has a cancel button. A tap on that button sends the bound
 * content object and the row's current adapter position to the listener passed to the constructor.
 * The constructor stores the listener before it calls bindView.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.news.adapter.holder;

import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder;

import app.favorite.CancelClickListener;

public class NewsInfoItemViewHolderSwipe extends NewsInfoItemViewHolder {

    protected View cancelButton;

    private ListContObject contObject;
    private final CancelClickListener cancelListener;

    public NewsInfoItemViewHolderSwipe(final View itemView, final CancelClickListener cancelListener) {
        super(itemView);
        this.cancelListener = cancelListener;
        bindView(itemView);
    }

    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        cancelButton = itemView.findViewById(R.id.btnCancel);

        cancelButton.setOnClickListener(v -> notifyCancelClick());
    }

    /**
     * Stores cont so that a later cancel tap reports the item last bound to this holder. The card
     * is drawn with the fixed flag "0".
     */
    public void bindData(ListContObject cont, boolean handlePadding, int position) {
        contObject = cont;
        super.bindCardWithFlag(cont, "0", handlePadding, false, position);
    }

    /**
     * Does nothing when there is no listener. The position is read when the tap happens, not when
     * the row is bound. contObject is null until bindData has run.
     */
    public void notifyCancelClick() {
        if (cancelListener != null) {
            cancelListener.onCancelClick(contObject, getAdapterPosition());
        }
    }
}
