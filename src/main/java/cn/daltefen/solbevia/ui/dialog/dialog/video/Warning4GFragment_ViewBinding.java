/*
 * Connects the fragment's ask_name text and its ok and cancel views. The text view is stored on
 * the fragment, ok clicks go to onOkClick and cancel clicks go to onCancel, and each handler gets
 * the clicked view. unbind clears the field and both listeners and throws if it runs twice.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class Warning4GFragment_ViewBinding implements Unbinder {
  private Warning4GFragment target;

  private View viewOk;

  private View viewCancel;

  public Warning4GFragment_ViewBinding(Warning4GFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if ask_name is absent or is not a TextView; in that case no
    // listener has been set yet.
    target.askNameView = Utils.findRequiredViewAsType(source, R.id.ask_name, "field 'askNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'clickOk'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onOkClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onCancel(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    Warning4GFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.askNameView = null;

    // The ok and cancel views are not fragment fields, so these private references are the only
    // way to detach their listeners.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
