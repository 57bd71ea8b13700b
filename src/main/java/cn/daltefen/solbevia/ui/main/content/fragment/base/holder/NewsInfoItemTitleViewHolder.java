/*
 * Wraps a title row's item view; it has no fields and binds nothing itself.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NewsInfoItemTitleViewHolder extends RecyclerView.ViewHolder {
    protected NewsInfoItemTitleViewHolder(View itemView) {
        super(itemView);
    }
}
