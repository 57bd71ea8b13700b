/*
 * Extends the recycler fragment's binding with the comment list's header and bottom bar. It fills
 * the fake status bar, back text, title and right title fields, and hooks the back text to
 * onBackClicked and the bottom comment bar to onWriteCommentClick. The parent constructor runs
 * first with the same target and source, and these lookups follow it.
 */
package cn.daltefen.solbevia.post.news.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AllCommentFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  private AllCommentFragment target;

  /**
   * Holds the same view as target.mTvBack, kept as a separate reference alongside the typed field
   * on the fragment.
   */
  private View backView;

  private View commentBottomView;

  public AllCommentFragment_ViewBinding(final AllCommentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found as a plain View with no type check, so any view class under fake_statues_bar is
    // accepted.
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_back, "field 'mTvBack' and method 'onBackClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_ask_question_header_back, "field 'mTvBack'", TextView.class);
    backView = view;
    // Debounced: a repeat tap before the listener re-enables is ignored, so a double tap calls
    // onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onBackClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvHeaderRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_right, "field 'mTvHeaderRightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_bottom, "field 'mTvCommentBottom' and method 'onWriteCommentClick'");
    target.mTvCommentBottom = Utils.castView(view, R.id.tv_comment_bottom, "field 'mTvCommentBottom'", TextView.class);
    commentBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onWriteCommentClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }
}
