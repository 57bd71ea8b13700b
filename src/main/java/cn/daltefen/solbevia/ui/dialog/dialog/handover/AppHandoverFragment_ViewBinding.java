/*
 * Fills the title, cancel and ok text views of AppHandoverFragment from the inflated layout and
 * nulls them again on unbind. This binding sets no listeners on any of them. Each lookup throws if
 * its id is missing or the view is not a TextView.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.handover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class AppHandoverFragment_ViewBinding implements Unbinder {
    private AppHandoverFragment target;

    public AppHandoverFragment_ViewBinding(AppHandoverFragment target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.cancelView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelView'", TextView.class);
        target.okView = Utils.findRequiredViewAsType(source, R.id.ok, "field 'okView'", TextView.class);
    }

    @Override
    public void unbind() {
        AppHandoverFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call is caught by the null check above.
        this.target = null;

        // All three fields are nulled together, leaving the fragment with no view references from
        // this binding.
        target.titleView = null;
        target.cancelView = null;
        target.okView = null;
    }
}
