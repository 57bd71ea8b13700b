package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the user-follow row. The outer layout is both a field and the only click target.
 */
public class NewsInfoUserFollowViewHolder_ViewBinding implements Unbinder {
    private NewsInfoUserFollowViewHolder target;
    private View viewLinLayout;

    public NewsInfoUserFollowViewHolder_ViewBinding(final NewsInfoUserFollowViewHolder target, View source) {
        this.target = target;

        View view;
        // The layout must be a LinearLayout, or castView throws.
        view = Utils.findRequiredView(source, R.id.item_newsinfo_userfollow_layout, "field 'mLinLayout' and method 'searchContainerClick'");
        target.mLinLayout = Utils.castView(view, R.id.item_newsinfo_userfollow_layout, "field 'mLinLayout'", LinearLayout.class);
        viewLinLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                // Unlike most handlers here, searchContainerClick receives the clicked view.
                target.searchContainerClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTxtFollow = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_userinfo_follow, "field 'mTxtFollow'", TextView.class);
        target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_userinfo_total_txt, "field 'mTxtTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsInfoUserFollowViewHolder target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinLayout = null;
        target.mTxtFollow = null;
        target.mTxtTotal = null;

        // Clearing the listener drops its captured reference to the holder.
        viewLinLayout.setOnClickListener(null);
        viewLinLayout = null;
    }
}
