/*
 * Sets the header row's commentTitle field by id and clears it again on unbind.
 */
package cn.daltefen.solbevia.post.news.comment.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class CommentHeaderViewHolder_ViewBinding implements Unbinder {
  private CommentHeaderViewHolder target;

  public CommentHeaderViewHolder_ViewBinding(CommentHeaderViewHolder target, View source) {
    this.target = target;

    // The optional lookup leaves commentTitle null when the layout has no comment_title, so code
    // using the field has to allow for null.
    target.commentTitle = Utils.findOptionalViewAsType(source, R.id.comment_title, "field 'commentTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentTitle = null;
  }
}
