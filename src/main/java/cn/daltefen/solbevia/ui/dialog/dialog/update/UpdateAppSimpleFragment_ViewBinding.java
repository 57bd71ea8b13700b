/*
 * Assigns the simple update dialog's upgrade and cancel text views to the fragment and clears them
 * on unbind. No listeners are set here because the fragment attaches its own.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class UpdateAppSimpleFragment_ViewBinding implements Unbinder {
  private UpdateAppSimpleFragment target;

  public UpdateAppSimpleFragment_ViewBinding(UpdateAppSimpleFragment target, View source) {
    this.target = target;

    target.mOk = Utils.findRequiredViewAsType(source, R.id.update, "field 'mOk'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateAppSimpleFragment target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOk = null;
    target.mCancel = null;
  }
}
