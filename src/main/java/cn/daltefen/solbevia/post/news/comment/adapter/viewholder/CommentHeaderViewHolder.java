/*
 * Holds a header item view for RecyclerView with no fields or binding of its own, and only
 * subclasses or this package can create one.
 */
package cn.daltefen.solbevia.post.news.comment.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommentHeaderViewHolder extends RecyclerView.ViewHolder {

    protected CommentHeaderViewHolder(View itemView) {
        super(itemView);
    }

}
