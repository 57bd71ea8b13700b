/*
 * Connects a proposal list item's layout to InteractProposalViewHolder and sends debounced taps on
 * the two action buttons to the holder's onProposalClick and onMessageClick handlers.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the proposal item's containers, the two action buttons and the divider. The ask count is
 * only looked up: the holder keeps it in no field. unbind() may run only once.
 */
public class InteractProposalViewHolder_ViewBinding implements Unbinder {
    private InteractProposalViewHolder target;

    /**
     * Both are kept solely for unbind(), which detaches the listeners through them after the
     * holder's own fields are nulled.
     */
    private View iWantProposalView;
    private View iWantAskView;

    public InteractProposalViewHolder_ViewBinding(final InteractProposalViewHolder target, View source) {
        this.target = target;

        // Every lookup below is required: an absent id or a view of another type throws with the
        // quoted description, so the layout must define all six ids used here.
        target.applyContainer = Utils.findRequiredViewAsType(source, R.id.apply_paike_container, "field 'applyContainer'", LinearLayout.class);
        target.myContainer = Utils.findRequiredViewAsType(source, R.id.my_paike_container, "field 'myContainer'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.i_want_proposal, "field 'proposalView' and method 'onProposalClick'");
        target.proposalView = Utils.castView(view, R.id.i_want_proposal, "field 'proposalView'", TextView.class);
        iWantProposalView = view;
        // A tap arriving before the reset posted by an earlier debounced tap is dropped, so a
        // quick double tap calls onProposalClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onProposalClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.i_want_ask, "field 'askView' and method 'onMessageClick'");
        target.askView = Utils.castView(view, R.id.i_want_ask, "field 'askView'", TextView.class);
        iWantAskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onMessageClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The result is discarded, so this line only makes binding fail when ask_num is missing or
        // is not a TextView.
        Utils.findRequiredViewAsType(source, R.id.ask_num, "view 'askNumView'", TextView.class);
        // The divider is typed as a plain View, so any view type with this id is accepted.
        target.dividerView = Utils.findRequiredView(source, R.id.v_vertical_divider, "field 'dividerView'");
    }

    @Override
    public void unbind() {
        InteractProposalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.applyContainer = null;
        target.myContainer = null;
        target.proposalView = null;
        target.askView = null;
        target.dividerView = null;

        // Each saved view is non-null at this point because the constructor either assigned it or
        // threw before the binding existed.
        iWantProposalView.setOnClickListener(null);
        iWantProposalView = null;
        iWantAskView.setOnClickListener(null);
        iWantAskView = null;
    }
}
