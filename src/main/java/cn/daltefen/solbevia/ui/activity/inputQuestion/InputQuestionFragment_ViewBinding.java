/*
 * Attaches the views of a question-input screen to fields of the given fragment and routes taps on
 * the header's back and right views to the fragment's onViewClicked. Each lookup by id is
 * required, so a layout missing an id, or holding the wrong view class at one, throws during
 * construction. The two clickable views are kept so that unbind can detach their listeners, and
 * unbind may run only once.
 */
package cn.daltefen.solbevia.ui.activity.inputQuestion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InputQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private InputQuestionFragment target;

  private View viewHeaderBack;

  private View viewHeaderRight;

  public InputQuestionFragment_ViewBinding(final InputQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    // The field is cast from this same view, so the listener and the field share one instance.
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_back, "field 'mTvAskQuestionHeaderBack' and method 'onViewClicked'");
    target.mTvAskQuestionHeaderBack = Utils.findRequiredViewAsType(view, R.id.tv_ask_question_header_back, "field 'mTvAskQuestionHeaderBack'", TextView.class);
    viewHeaderBack = view;
    // Back and right both call onViewClicked, so the fragment must branch on the view passed in,
    // such as by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_right, "field 'mTvAskQuestionHeaderRight' and method 'onViewClicked'");
    target.mTvAskQuestionHeaderRight = Utils.findRequiredViewAsType(view, R.id.tv_ask_question_header_right, "field 'mTvAskQuestionHeaderRight'", TextView.class);
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTvAskQuestionHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_title, "field 'mTvAskQuestionHeaderTitle'", TextView.class);
    target.mEtInputQuestion = Utils.findRequiredViewAsType(source, R.id.et_input_question, "field 'mEtInputQuestion'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
  }

  @Override
  public void unbind() {
    InputQuestionFragment target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;
    target.mTvAskQuestionHeaderBack = null;
    target.mTvAskQuestionHeaderRight = null;
    target.mTvAskQuestionHeaderTitle = null;
    target.mEtInputQuestion = null;
    target.mCount = null;

    // Clearing the listeners drops their captured reference to the fragment.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
