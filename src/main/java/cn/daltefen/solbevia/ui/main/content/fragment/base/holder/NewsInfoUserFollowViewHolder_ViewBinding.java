/*
 * Binds the follow-entry view holder. The container view becomes the holder's container field and,
 * through a debounced listener, passes each accepted tap to openFollowPage together with the
 * tapped view. followText and totalText are plain typed lookups. unbind nulls those three fields,
 * removes the container's listener and throws if run again.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoUserFollowViewHolder_ViewBinding implements Unbinder {
    private NewsInfoUserFollowViewHolder target;
    private View viewLinLayout;

    public NewsInfoUserFollowViewHolder_ViewBinding(final NewsInfoUserFollowViewHolder target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the exception message raised when this id is
        // missing from source.
        view = Utils.findRequiredView(source, R.id.item_newsinfo_userfollow_layout, "field 'mLinLayout' and method 'searchContainerClick'");
        target.container = Utils.castView(view, R.id.item_newsinfo_userfollow_layout, "field 'container'", LinearLayout.class);
        viewLinLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                // Unlike most handlers here, openFollowPage receives the clicked view.
                target.openFollowPage(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.followText = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_userinfo_follow, "field 'followText'", TextView.class);
        target.totalText = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_userinfo_total_txt, "field 'totalText'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsInfoUserFollowViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.followText = null;
        target.totalText = null;

        // viewLinLayout is the same view as target.container. It is kept separately because the
        // holder field has already been cleared above.
        viewLinLayout.setOnClickListener(null);
        viewLinLayout = null;
    }
}
