/*
 * Binds the agreement dialog's content text, confirm text and close icon. Two views become dialog
 * fields. The confirm and close ids both send clicks to the single onViewClicked, which gets the
 * clicked view so it can tell them apart. unbind clears the fields and listeners once, and a
 * second call throws.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.userAgreement;

import androidx.appcompat.widget.JustifyTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UserAgreementDialog_ViewBinding implements Unbinder {
  private UserAgreementDialog target;

  private View viewTvAgreementCertain;

  private View viewIvAgreementClose;

  public UserAgreementDialog_ViewBinding(UserAgreementDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if tv_agreement_content is missing or is not a JustifyTextView,
    // before any other field is set.
    target.mTvAgreementContent = Utils.findRequiredViewAsType(source, R.id.tv_agreement_content, "field 'mTvAgreementContent'", JustifyTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement_certain, "field 'mTvAgreementCertain' and method 'onViewClicked'");
    target.mTvAgreementCertain = Utils.castView(view, R.id.tv_agreement_certain, "field 'mTvAgreementCertain'", TextView.class);
    viewTvAgreementCertain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The close icon is held only here, not on the dialog, so that unbind can still remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_agreement_close, "method 'onViewClicked'");
    viewIvAgreementClose = view;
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
    UserAgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAgreementContent = null;
    target.mTvAgreementCertain = null;

    // The listeners reference the dialog through the captured constructor argument, so nulling
    // this.target alone would not release it; each listener is removed explicitly.
    viewTvAgreementCertain.setOnClickListener(null);
    viewTvAgreementCertain = null;
    viewIvAgreementClose.setOnClickListener(null);
    viewIvAgreementClose = null;
  }
}
