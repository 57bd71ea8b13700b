/*
 * Wraps a list row that shows no data and reacts to nothing; its bindData leaves the view
 * unchanged.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PolsSearchPaddingViewholder extends RecyclerView.ViewHolder {

    public PolsSearchPaddingViewholder(@NonNull View itemView) {
        super(itemView);

    }

    public void bindData() {
    }

}
