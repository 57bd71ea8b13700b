/*
 * Header row of the interact ask list that offers two actions: opening the interact messages
 * screen, and asking a new question. The second action only opens after a login check. The
 * constructor runs bindView, which finds the views and attaches both click listeners. bindData
 * leaves the row unchanged, and bindState sets up a single fixed arrangement of the containers and
 * the ask icon.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.SizeUtils;

import app.util.LoginChecker;

public class InteractProposalViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout applyContainer;
    public LinearLayout myContainer;
    public TextView proposalView;
    public TextView askView;
    public View dividerView;

    /**
     * Instantiates a new Interact proposal view holder.
     *
     * @param itemView the item view
     */
    public InteractProposalViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    /**
     * Bind view.
     *
     * @param itemView the item view
     */
    public void bindView(View itemView) {
        applyContainer = itemView.findViewById(R.id.apply_paike_container);
        myContainer = itemView.findViewById(R.id.my_paike_container);
        proposalView = itemView.findViewById(R.id.i_want_proposal);
        askView = itemView.findViewById(R.id.i_want_ask);
        TextView askNumView = itemView.findViewById(R.id.ask_num);
        dividerView = itemView.findViewById(R.id.v_vertical_divider);

        // Opening messages needs no login. Asking a question only proceeds when checkLogin(true)
        // returns true.
        askView.setOnClickListener(this::onMessageClick);
        proposalView.setOnClickListener(this::onProposalClick);
    }

    /**
     * Bind data.
     *
     * @param contentObject the content object
     */
    public void bindData(ListContObject contentObject) {

    }

    public void bindState(boolean scenario) {
        // The apply container is shown and centred, while the "my" container and the vertical
        // divider are hidden. The boolean argument does not affect any of these calls.
        applyContainer.setVisibility(View.VISIBLE);
        myContainer.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        applyContainer.setGravity(Gravity.CENTER);
        // The drawable goes in the left slot, and 0 in the other three slots means no drawable
        // there.
        proposalView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_interact_i_ask, 0, 0, 0);
        // dp2px converts 4dp to pixels for the current screen density, for example 12px at density
        // 3.
        proposalView.setCompoundDrawablePadding(SizeUtils.dp2px(4));
    }

    /**
     * On message click.
     *
     * @param view the view
     */
    public void onMessageClick(View view) {
        RouterUtils.switchToInteractMsgActivity();
    }

    /**
     * On proposal click.
     *
     * @param v the v
     */
    public void onProposalClick(View v) {
        if(LoginChecker.checkLogin(true)) {
            RouterUtils.switchToAskQuestionFromSolbeviaActivity();
        }
    }
}
