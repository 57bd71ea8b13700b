/*
 * Binds a NewsInfoForumViewHolder. The constructor fills five holder fields, including a
 * HorizontalRecyclerView, and puts a debounced click listener on the forum_title_more_linear
 * container that calls onForumTitleMoreClick(). unbind() reverses both steps and throws if it is
 * called twice.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import androidx.recyclerview.widget.HorizontalRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoForumViewHolder_ViewBinding implements Unbinder {
  private NewsInfoForumViewHolder target;

  /**
   * The clickable forum_title_more_linear container, separate from the txtTitleMore view. No
   * holder field receives it, so unbind() reaches the container only through this field.
   */
  private View titleMoreView;

  public NewsInfoForumViewHolder_ViewBinding(final NewsInfoForumViewHolder target, View source) {
    this.target = target;

    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    // grid_view must be a HorizontalRecyclerView; castView throws IllegalStateException for any
    // other type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mRecyclerView'", HorizontalRecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.forum_title, "field 'txtTitle'", TextView.class);
    target.txtTitleMore = Utils.findRequiredViewAsType(source, R.id.forum_title_more, "field 'txtTitleMore'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.forum_title_more_linear, "method 'onForumTitleMoreClick'");
    titleMoreView = view;
    // The listener captures the holder through the target parameter, so it must be removed in
    // unbind() for the view to stop referencing the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onForumTitleMoreClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before the clearing, so a repeated call fails at the check.
    NewsInfoForumViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.mRecyclerView = null;
    target.txtTitle = null;
    target.txtTitleMore = null;

    // Detaching before nulling is required, because the field is the only handle on the container.
    titleMoreView.setOnClickListener(null);
    titleMoreView = null;
  }
}
