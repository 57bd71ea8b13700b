/*
 * Extends the recycler fragment binding for FollowManagerFragment, adding a status bar view field
 * and debounced click handlers on the cancel and search views. The super constructor runs first,
 * so the base bindings are in place before this class looks up its own views. unbind clears this
 * class's state and then delegates to the parent.
 */
package cn.daltefen.solbevia.ui.activity.follow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FollowManagerFragment_ViewBinding extends RecyclerFragment_ViewBinding {
    private FollowManagerFragment target;
    private View cancelView;
    private View searchView;

    public FollowManagerFragment_ViewBinding(final FollowManagerFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.status_bar_tint = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'status_bar_tint'");
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onCancelClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cppcc_search, "method 'onSearchClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onSearchClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // Each step here is null-checked instead of throwing, so a repeated call skips this
        // class's cleanup and goes straight to super.unbind.
        if (this.target != null) {
            this.target.status_bar_tint = null;
            this.target = null;
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(null);
            cancelView = null;
        }
        if (searchView != null) {
            searchView.setOnClickListener(null);
            searchView = null;
        }
        // Parent cleanup runs last, mirroring the constructor, where the parent bound first.
        super.unbind();
    }
}
