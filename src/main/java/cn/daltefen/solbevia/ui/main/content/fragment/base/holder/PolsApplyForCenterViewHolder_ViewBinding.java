/*
 * Binds the single image view of the apply-for-center holder. It stores the view in
 * ivApplyForCenter and forwards debounced taps, with the tapped view, to the holder's onClick.
 * unbind reverses both steps and throws if run twice.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PolsApplyForCenterViewHolder_ViewBinding implements Unbinder {
    private PolsApplyForCenterViewHolder target;
    private View viewApplyForCenter;

    public PolsApplyForCenterViewHolder_ViewBinding(final PolsApplyForCenterViewHolder target, View source) {
        this.target = target;

        View view;
        // A missing id or a view that is not an ImageView throws IllegalStateException during
        // construction, so this field is never left null by binding.
        view = Utils.findRequiredView(source, R.id.iv_apply_for_center, "field 'ivApplyForCenter' and method 'onClick'");
        target.ivApplyForCenter = Utils.castView(view, R.id.iv_apply_for_center, "field 'ivApplyForCenter'", ImageView.class);
        viewApplyForCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        PolsApplyForCenterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivApplyForCenter = null;

        // Clears the listener through the cached view, because target.ivApplyForCenter was nulled
        // just above.
        viewApplyForCenter.setOnClickListener(null);
        viewApplyForCenter = null;
    }
}
