/*
 * Connects a FeedbackFragment to the views in its inflated layout: the constructor finds each
 * required view by id, stores it in the fragment's fields and attaches debounced click listeners
 * that call handleBack and submitFeedback. unbind later clears those fields and listeners. The
 * constructor runs once against the inflated source view before unbind, and unbind may succeed
 * only once.
 */
package cn.daltefen.solbevia.ui.mine.feedback;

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

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and is null afterwards; that null is how a second unbind call
   * is detected.
   */
  private FeedbackFragment target;

  /**
   * Kept apart from the fragment's own field so that unbind can still remove this view's listener
   * after backButton has been nulled.
   */
  private View viewIvBack;

  private View viewBtnPost;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the field text, when the id is absent
    // from source, so a layout mismatch fails at bind time rather than as a later null view.
    target.statusBarView = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.activity_personal_iv_back, "field 'backButton' and method 'handleBack'");
    target.backButton = Utils.castView(view, R.id.activity_personal_iv_back, "field 'backButton'", ImageView.class);
    viewIvBack = view;
    // On each click the listener enters the instrumentation hook, calls the fragment handler, then
    // exits the hook. The debounce drops a repeat click that arrives before the main thread
    // re-enables the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.handleBack();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.contentInput = Utils.findRequiredViewAsType(source, R.id.apply_feedback_et_content, "field 'contentInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_feedback_btn_post, "field 'postButton' and method 'submitFeedback'");
    target.postButton = Utils.castView(view, R.id.activity_feedback_btn_post, "field 'postButton'", Button.class);
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.submitFeedback();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.countView = Utils.findRequiredViewAsType(source, R.id.apply_feedback_tv_num, "field 'countView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second call fails here instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.backButton = null;
    target.contentInput = null;
    target.postButton = null;
    target.countView = null;

    // Both listeners capture target, so removing them stops the views from keeping the fragment
    // reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
  }
}
