/*
 * Shows a card with a fixed prompt text and passes taps on its layout to a ListCardActions
 * listener as a refresh request. There are two constructors, and only the one that takes a
 * listener makes taps do anything, because the other leaves mCommonListener null.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;

import listcard.ListCardActions;

public class RefreshCardViewHolder extends RecyclerView.ViewHolder {
    public View dividerTop;
    public View dividerBottom;
    public TextView mTxtRefresh;
    protected View mRelateTopicsLayout;
    ListCardActions mCommonListener;

    public RefreshCardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        this.dividerTop = itemView.findViewById(R.id.divider_top);
        this.dividerBottom = itemView.findViewById(R.id.divider_bottom);
        this.mTxtRefresh = itemView.findViewById(R.id.txt_refresh);
        this.mRelateTopicsLayout = itemView.findViewById(R.id.relate_topics_layout);
        // Only the topics layout is clickable, not the whole item view.
        this.mRelateTopicsLayout.setOnClickListener(v -> onClickRefresh());
    }

    /**
     * The item is not read here. The text always comes from the same string resource, and only the
     * bottom divider follows isLast.
     */
    public void bindData(ListContObject listContObject, boolean isLast) {
        this.dividerBottom.setVisibility(isLast ? View.VISIBLE : View.GONE);
        this.mTxtRefresh.setText(itemView.getContext().getString(R.string.cardmodel_refresh_continue));
    }

    public RefreshCardViewHolder(@NonNull View itemView, ListCardActions listener) {
        super(itemView);
        bindView(itemView);
        this.mCommonListener = listener;
    }

    public void onClickRefresh() {
        if (this.mCommonListener != null) {
            this.mCommonListener.onRefreshClickCard();
        }
    }

}
