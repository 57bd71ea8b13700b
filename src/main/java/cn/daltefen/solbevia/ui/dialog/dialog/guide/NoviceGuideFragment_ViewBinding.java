/*
 * Binds the single guide layout of NoviceGuideFragment and clears it again on unbind, which may
 * run only once.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.guide;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class NoviceGuideFragment_ViewBinding implements Unbinder {
    private NoviceGuideFragment target;

    public NoviceGuideFragment_ViewBinding(NoviceGuideFragment target, View source) {
        this.target = target;
        target.mClGuide = Utils.findRequiredViewAsType(source, R.id.cl_guide, "field 'mClGuide'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        NoviceGuideFragment target = this.target;
        // A null target means unbind already ran. A second call fails fast instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Drops the fragment's reference so it no longer holds the layout.
        target.mClGuide = null;
    }
}
