/*
 * Holds an item view for RecyclerView without binding anything to it, and only subclasses or this
 * package can create one.
 */
package cn.daltefen.solbevia.post.news.comment.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommentEmptyViewHolder extends RecyclerView.ViewHolder {

    protected CommentEmptyViewHolder(View itemView) {
        super(itemView);
    }

}
