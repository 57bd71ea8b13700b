/*
 * Binds the reply fragment's header, input field and counter text from its layout, and routes
 * clicks on the header back and right views to one fragment handler. The constructor fills the
 * fragment's fields and keeps the two clickable views. unbind reverses this by clearing the fields
 * and detaching the listeners, and it may run only once per binding.
 */
package cn.daltefen.solbevia.ui.activity.replyQuestion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ReplyQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; a null value marks the binding as cleared.
   */
  private ReplyQuestionFragment target;

  private View headerBackView;

  private View headerRightView;

  public ReplyQuestionFragment_ViewBinding(final ReplyQuestionFragment target, View source) {
    this.target = target;

    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    View view;
    // The back and right header views both call onViewClicked(v), so the fragment distinguishes
    // them by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_back, "field 'mTvAskQuestionHeaderBack' and method 'onViewClicked'");
    target.mTvAskQuestionHeaderBack = Utils.castView(view, R.id.tv_ask_question_header_back, "field 'mTvAskQuestionHeaderBack'", TextView.class);
    headerBackView = view;
    // The debouncing base class ignores a click that arrives before the previous click's posted
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_right, "field 'mTvAskQuestionHeaderRight' and method 'onViewClicked'");
    target.mTvAskQuestionHeaderRight = Utils.castView(view, R.id.tv_ask_question_header_right, "field 'mTvAskQuestionHeaderRight'", TextView.class);
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTvAskQuestionHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_title, "field 'mTvAskQuestionHeaderTitle'", TextView.class);
    target.mEtInputQuestion = Utils.findRequiredViewAsType(source, R.id.et_reply_question, "field 'mEtInputQuestion'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_question_tip, "field 'mCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplyQuestionFragment target = this.target;
    // A second unbind call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer holds references to the
    // views it was bound to.
    target.mFakeStatuesBar = null;
    target.mTvAskQuestionHeaderBack = null;
    target.mTvAskQuestionHeaderRight = null;
    target.mTvAskQuestionHeaderTitle = null;
    target.mEtInputQuestion = null;
    target.mCount = null;

    // Removing the listeners releases the anonymous listeners, which capture the fragment, from
    // the views.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
  }
}
