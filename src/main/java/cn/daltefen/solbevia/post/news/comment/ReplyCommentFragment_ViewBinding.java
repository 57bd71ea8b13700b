/*
 * Adds the reply page's header and bottom bar to the recycler fragment's binding. The back text,
 * title, right title and bottom comment text become fields on the fragment, and both the right
 * title and the bottom text call onViewClicked. Because one method serves both views, it has to
 * tell them apart by the view it receives. The parent binding is done first by super.
 */
package cn.daltefen.solbevia.post.news.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ReplyCommentFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  private ReplyCommentFragment target;

  private View headerRightView;

  private View commentBottomView;

  public ReplyCommentFragment_ViewBinding(final ReplyCommentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Here the back text gets no click listener; only the right title and bottom text are
    // clickable.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_back, "field 'mTvBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // Required lookups throw if the id is absent, so both tv_ask_question_header_right and
    // tv_comment_bottom must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_right, "field 'mTvHeaderRightTitle' and method 'onViewClicked'");
    target.mTvHeaderRightTitle = Utils.castView(view, R.id.tv_ask_question_header_right, "field 'mTvHeaderRightTitle'", TextView.class);
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_bottom, "field 'mTvCommentBottom' and method 'onViewClicked'");
    target.mTvCommentBottom = Utils.castView(view, R.id.tv_comment_bottom, "field 'mTvCommentBottom'", TextView.class);
    commentBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }
}
