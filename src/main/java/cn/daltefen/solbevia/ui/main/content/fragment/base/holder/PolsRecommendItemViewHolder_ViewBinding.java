/*
 * Binds a recommended-user item holder. The user container becomes the container field and
 * forwards each debounced tap, with the tapped view, to openUserPage. The icon, name, desc and
 * order views are typed lookups into the same source. unbind clears those five fields and the
 * container's listener, and throws if repeated.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PolsRecommendItemViewHolder_ViewBinding implements Unbinder {
    private PolsRecommendItemViewHolder target;
    private View viewUserContainer;

    public PolsRecommendItemViewHolder_ViewBinding(final PolsRecommendItemViewHolder target, View source) {
        this.target = target;

        View view;
        // The quoted descriptions are used only in the exception message when a lookup fails. The
        // field actually set is container, and the handler called is openUserPage.
        view = Utils.findRequiredView(source, R.id.user_container, "field 'mUserContainer' and method 'onUserContainerClick'");
        target.container = Utils.castView(view, R.id.user_container, "field 'mUserContainer'", ViewGroup.class);
        viewUserContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.openUserPage(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mUserDesc'", TextView.class);
        // order must be a FollowUserView at user_order, or construction throws.
        target.order = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'mUserOrder'", FollowUserView.class);
    }

    @Override
    public void unbind() {
        PolsRecommendItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.icon = null;
        target.name = null;
        target.desc = null;
        target.order = null;

        // viewUserContainer is the same view as target.container. It is kept because that field
        // was nulled above.
        viewUserContainer.setOnClickListener(null);
        viewUserContainer = null;
    }
}
