/*
 * Binds a UserFollowCppccViewHolder row: it fills five view fields and sets debounced click
 * listeners on two of them, the more label and the load-more container. Each listener ignores the
 * clicked view and calls a no-argument holder method, onClickMoreIPPCC or onClickLoadMore. The two
 * clicked views are also stored here so unbind can detach their listeners after clearing the
 * holder's fields. A second unbind throws.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UserFollowCppccViewHolder_ViewBinding implements Unbinder {
    private UserFollowCppccViewHolder target;
    private View followMoreView;
    private View followMoreLoadView;

    public UserFollowCppccViewHolder_ViewBinding(final UserFollowCppccViewHolder target, View source) {
        this.target = target;

        View view;
        target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mLabelTitle'", TextView.class);
        target.mFollowNum = Utils.findRequiredViewAsType(source, R.id.label_follow_num, "field 'mFollowNum'", TextView.class);
        // One required lookup feeds both the TextView field and the listener. It throws if the id
        // is absent, and castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.label_follow_more, "field 'mFollowMore' and method 'onClickMoreIPPCC'");
        target.mFollowMore = Utils.castView(view, R.id.label_follow_more, "field 'mFollowMore'", TextView.class);
        followMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickMoreIPPCC();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The load-more target must be a LinearLayout for the cast to succeed, since the field is
        // typed that way.
        view = Utils.findRequiredView(source, R.id.label_follow_more_load, "field 'mFollowMoreClick' and method 'onClickLoadMore'");
        target.mFollowMoreClick = Utils.castView(view, R.id.label_follow_more_load, "field 'mFollowMoreClick'", LinearLayout.class);
        followMoreLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickLoadMore();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Looked up last and without a listener, but a missing recycler view still fails the whole
        // binding with an exception.
        target.mContRecyclerView = Utils.findRequiredViewAsType(source, R.id.cont_recycler_view, "field 'mContRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserFollowCppccViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLabelTitle = null;
        target.mFollowNum = null;
        target.mFollowMore = null;
        target.mFollowMoreClick = null;
        target.mContRecyclerView = null;

        followMoreView.setOnClickListener(null);
        followMoreView = null;
        followMoreLoadView.setOnClickListener(null);
        followMoreLoadView = null;
    }
}
