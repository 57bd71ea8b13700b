/*
 * Binds a FollowManagerCppccItemViewHolder: six view fields are filled from the row, and only the
 * user avatar gets a debounced click listener, which calls onClickHeader without passing the view.
 * unbind nulls all six fields and detaches that one listener through userHeadView, which the
 * constructor kept for that purpose. Calling unbind twice throws.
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
import cn.daltefen.solbevia.ui.base.order.FollowUserView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FollowManagerCppccItemViewHolder_ViewBinding implements Unbinder {
    private FollowManagerCppccItemViewHolder target;
    private View userHeadView;

    public FollowManagerCppccItemViewHolder_ViewBinding(final FollowManagerCppccItemViewHolder target, View source) {
        this.target = target;

        View view;
        // The avatar is looked up once as a plain View for the listener and then cast to ImageView
        // for ivUser. Either step throws if the id is missing or the type does not match.
        view = Utils.findRequiredView(source, R.id.civ_user, "field 'ivUser' and method 'onClickHeader'");
        target.ivUser = Utils.castView(view, R.id.civ_user, "field 'ivUser'", ImageView.class);
        userHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickHeader();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUser'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.txt_btn_num, "field 'tvFocusNum'", TextView.class);
        // btnFocus is bound as a field but gets no click listener from this binding.
        target.btnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btnFocus'", Button.class);
        target.mUserOrder = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'mUserOrder'", FollowUserView.class);
    }

    @Override
    public void unbind() {
        FollowManagerCppccItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUser = null;
        target.tvUser = null;
        target.tvContent = null;
        target.tvFocusNum = null;
        target.btnFocus = null;
        target.mUserOrder = null;

        userHeadView.setOnClickListener(null);
        userHeadView = null;
    }
}
