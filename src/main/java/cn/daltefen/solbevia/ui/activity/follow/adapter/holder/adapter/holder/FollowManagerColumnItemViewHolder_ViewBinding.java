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
 * Binds FollowManagerColumnItemViewHolder. Only the row container gets a click handler, and it has
 * no field of its own.
 */
public class FollowManagerColumnItemViewHolder_ViewBinding implements Unbinder {
    private FollowManagerColumnItemViewHolder target;
    private View itemLinearView;

    public FollowManagerColumnItemViewHolder_ViewBinding(final FollowManagerColumnItemViewHolder target, View source) {
        this.target = target;

        View view;
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.item_user_follow_recycler_folumn_head, "field 'ivUser'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.item_user_follow_recycler_folumn_content, "field 'tvContent'", TextView.class);
        target.btnFocus = Utils.findRequiredViewAsType(source, R.id.item_user_follow_recycler_folumn_btn, "field 'btnFocus'", Button.class);
        // The view under user_order must be a FollowNodeView, or this throws.
        target.mUserOrder = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'mUserOrder'", FollowNodeView.class);
        // Kept only so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.item_user_follow_recycler_folumn_linear, "method 'OnClickItem'");
        itemLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.OnClickItem();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        FollowManagerColumnItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUser = null;
        target.tvContent = null;
        target.btnFocus = null;
        target.mUserOrder = null;

        // Removing the listener breaks the view's reference to the holder before the field is
        // dropped.
        itemLinearView.setOnClickListener(null);
        itemLinearView = null;
    }
}
