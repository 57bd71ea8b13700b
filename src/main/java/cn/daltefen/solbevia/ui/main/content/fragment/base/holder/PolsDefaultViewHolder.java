/*
 * Wraps the given view as it is: no views are looked up, nothing is bound, and reset has an empty
 * body.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 空布局，用于给予viewholder缺省值。
 */
public class PolsDefaultViewHolder extends RecyclerView.ViewHolder {

    public PolsDefaultViewHolder(View itemView) {
        super(itemView);
    }


    public void reset() {

    }
}
