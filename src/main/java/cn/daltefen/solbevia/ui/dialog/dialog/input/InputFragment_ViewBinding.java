/*
 * Looks up the container, edit box, cancel, confirm and count views of InputFragment by id and
 * stores them in its fields; unbind reverses this exactly once. Each lookup throws if the id is
 * missing or the view has another type. For example, R.id.edit must inflate to EditText or a
 * subclass.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class InputFragment_ViewBinding implements Unbinder {
    private InputFragment target;

    public InputFragment_ViewBinding(InputFragment target, View source) {
        this.target = target;

        // Typed as ViewGroup, so any layout class placed at R.id.container passes the cast.
        target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainerLayout'", ViewGroup.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);

    }
    @Override
    public void unbind() {
        InputFragment target = this.target;
        // Fails on a second unbind, since the first one leaves this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the fragment outlive its views without keeping them reachable.
        target.mContainerLayout = null;
        target.mEdit = null;
        target.mCancel = null;
        target.mConfirm = null;
        target.mCount = null;
    }
}
