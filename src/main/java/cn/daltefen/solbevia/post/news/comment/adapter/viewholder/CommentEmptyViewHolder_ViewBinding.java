/*
 * Hooks the comment_input view of the empty-comments row to the holder's onEmptyClick through a
 * debounced listener, and keeps the view so unbind can detach it.
 */
package cn.daltefen.solbevia.post.news.comment.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommentEmptyViewHolder_ViewBinding implements Unbinder {
  private CommentEmptyViewHolder target;

  /**
   * The only reference to this view; the holder gets no field for it.
   */
  private View commentInputView;

  public CommentEmptyViewHolder_ViewBinding(final CommentEmptyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.comment_input, "method 'onEmptyClick'");
    commentInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onEmptyClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CommentEmptyViewHolder target = this.target;
    // A second unbind throws here instead of reaching a listener removal on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    commentInputView.setOnClickListener(null);
    commentInputView = null;
  }
}
