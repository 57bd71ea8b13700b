/*
 * Connects an ask-question list row to its holder. The constructor looks up four views in the row,
 * stores them in the holder's fields, and gives the avatar and the name view the same click
 * handler. The two clickable views are also kept in this object, because unbind still has to reach
 * them to drop their listeners after the holder's fields are nulled. Each binding serves one
 * holder and one row view.
 */
package cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the holder's views from its item layout and sends taps on the avatar and on the name to
 * openMemberPage. unbind undoes this, and can run only once.
 */
public class AskQuestionViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind. A null here is what makes a second
   * unbind throw.
   */
  private AskQuestionViewHolder target;

  private View userLogoView;

  private View usernameView;

  public AskQuestionViewHolder_ViewBinding(final AskQuestionViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the row layout must contain
    // every id bound here. The message string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_ask_question_item_user_logo, "field 'userLogo' and method 'openMemberPage'");
    target.userLogo = Utils.castView(view, R.id.tv_ask_question_item_user_logo, "field 'userLogo'", ImageView.class);
    userLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.openMemberPage(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // addButton is bound only as a field and gets no listener in this binding.
    target.addButton = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_item_add, "field 'addButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_question_item_username, "field 'usernameView' and method 'openMemberPage'");
    target.usernameView = Utils.castView(view, R.id.tv_ask_question_item_username, "field 'usernameView'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.openMemberPage(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.signatureView = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_item_user_signature, "field 'signatureView'", TextView.class);
  }

  @Override
  public void unbind() {
    AskQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLogo = null;
    target.addButton = null;
    target.usernameView = null;
    target.signatureView = null;

    userLogoView.setOnClickListener(null);
    userLogoView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
  }
}
