package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import androidx.recyclerview.widget.RecyclerView;

public class NewsInfoItemTitleViewHolder extends RecyclerView.ViewHolder {
    protected NewsInfoItemTitleViewHolder() {
        super(null);
    }
}
