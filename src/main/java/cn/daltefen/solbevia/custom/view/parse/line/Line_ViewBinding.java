/*
 * Looks up the solid and dashed line views of a Line target from its root view and clears both on
 * unbind; the target reference is nulled on the first unbind, so a second call throws.
 */
package cn.daltefen.solbevia.custom.view.parse.line;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class Line_ViewBinding implements Unbinder {
    private Line target;

    public Line_ViewBinding(Line target, View view) {
        this.target = target;
        target.solidLine = Utils.findRequiredView(view, R.id.line_solid, "field 'solidLine'");
        target.dashLine = Utils.findRequiredViewAsType(view, R.id.line_dash, "field 'dashLine'", DashedLine.class);
    }

    @Override
    public void unbind() {
        Line target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.solidLine = null;
        target.dashLine = null;
    }

}
