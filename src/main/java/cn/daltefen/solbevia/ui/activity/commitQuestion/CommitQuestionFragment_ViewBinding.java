/*
 * Binds a commit-question fragment's status bar spacer, close button, prompt text, input box and
 * submit button, and sends both the close tap and the submit tap to onViewClicked. The handler
 * receives the tapped view, which is the only thing that tells the two taps apart. Views without a
 * field are still looked up, so binding fails if they leave the layout. Construction must come
 * before unbind, and unbind runs once.
 */
package cn.daltefen.solbevia.ui.activity.commitQuestion;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommitQuestionFragment_ViewBinding implements Unbinder {
  private CommitQuestionFragment target;

  /**
   * closeView and commitView are the same views as closeButton and submitButton. They are held
   * here so unbind can still remove their listeners after the fragment's fields are nulled.
   */
  private View closeView;

  private View commitView;

  public CommitQuestionFragment_ViewBinding(final CommitQuestionFragment target, View source) {
    this.target = target;

    View view;
    // Taken as a plain View, so the status bar spacer can be any view type.
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatusBar'");
    view = Utils.findRequiredView(source, R.id.iv_commit_question_close, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = Utils.castView(view, R.id.iv_commit_question_close, "field 'closeButton'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both listeners call the same method with v, so any difference between what close and
        // submit do has to come from v inside onViewClicked.
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The title image and the tip have no field on the fragment; its bindView only looks them up.
    Utils.findRequiredViewAsType(source, R.id.iv_commit_question_title, "view 'titleImage'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_commit_question_content, "field 'contentView'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_commit_question_tip, "view 'tipView'", TextView.class);
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.et_commit_question, "field 'inputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit_question, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.bt_commit_question, "field 'submitButton'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CommitQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeStatusBar = null;
    target.closeButton = null;
    target.contentView = null;
    target.inputEdit = null;
    target.submitButton = null;

    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
