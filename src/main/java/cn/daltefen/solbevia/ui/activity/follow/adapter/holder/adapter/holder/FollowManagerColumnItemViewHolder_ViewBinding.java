/*
 * Connects a FollowManagerColumnItemViewHolder to its row: the constructor fills the avatar,
 * content and order fields and sends debounced clicks on the row container to openMainTab. unbind
 * clears those fields and removes the listener. itemLinearView exists only so unbind can reach
 * that listener again.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.order.FollowNodeView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds FollowManagerColumnItemViewHolder. Only the row container gets a click handler, and no
 * field is set from it. The follow button is only looked up: the holder keeps it in no field.
 */
public class FollowManagerColumnItemViewHolder_ViewBinding implements Unbinder {
    private FollowManagerColumnItemViewHolder target;
    private View itemLinearView;

    public FollowManagerColumnItemViewHolder_ViewBinding(final FollowManagerColumnItemViewHolder target, View source) {
        this.target = target;

        View view;
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_user_follow_recycler_folumn_head, "field 'avatarView'", ImageView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.item_user_follow_recycler_folumn_content, "field 'contentView'", TextView.class);
        // The result is discarded, yet the lookup still makes binding fail if this id is missing
        // or its view is not a Button.
        Utils.findRequiredViewAsType(source, R.id.item_user_follow_recycler_folumn_btn, "view 'followBtn'", Button.class);
        // orderView must be a FollowNodeView, or the typed lookup throws.
        target.orderView = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'orderView'", FollowNodeView.class);
        view = Utils.findRequiredView(source, R.id.item_user_follow_recycler_folumn_linear, "method 'openMainTab'");
        itemLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openMainTab();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        FollowManagerColumnItemViewHolder target = this.target;
        // Throws on a second call, because the first one set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarView = null;
        target.contentView = null;
        target.orderView = null;

        // Removing the listener drops the reference to target that the anonymous listener on the
        // row view holds.
        itemLinearView.setOnClickListener(null);
        itemLinearView = null;
    }
}
