package cn.daltefen.solbevia.ui.activity.follow.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Field-only binding with no listeners, so unbind just clears the three view fields.
 */
public class UserFollowColumnViewHolder_ViewBinding implements Unbinder {
    private UserFollowColumnViewHolder target;

    public UserFollowColumnViewHolder_ViewBinding(UserFollowColumnViewHolder target, View source) {
        this.target = target;

        target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", ViewGroup.class);
        target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mLabelTitle'", TextView.class);
        target.mContRecyclerView = Utils.findRequiredViewAsType(source, R.id.cont_recycler_view, "field 'mContRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserFollowColumnViewHolder target = this.target;
        // A repeated unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardContainer = null;
        target.mLabelTitle = null;
        target.mContRecyclerView = null;
    }
}
