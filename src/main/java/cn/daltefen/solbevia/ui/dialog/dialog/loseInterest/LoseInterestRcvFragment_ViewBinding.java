/*
 * Binds the RecyclerView of LoseInterestRcvFragment by id and nulls it on unbind. The lookup
 * throws if R.id.recycler_view is missing or is not a RecyclerView.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.loseInterest;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class LoseInterestRcvFragment_ViewBinding implements Unbinder {
    private LoseInterestRcvFragment target;

    public LoseInterestRcvFragment_ViewBinding(LoseInterestRcvFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LoseInterestRcvFragment target = this.target;
        // Guards against a second unbind, which would otherwise pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
