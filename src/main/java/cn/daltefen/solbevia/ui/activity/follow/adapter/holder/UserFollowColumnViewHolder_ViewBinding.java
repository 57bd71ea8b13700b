package cn.daltefen.solbevia.ui.activity.follow.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Field-only binding with no listeners, so unbind just clears the two view fields. The card container
 * is only looked up: the holder keeps it in no field.
 */
public class UserFollowColumnViewHolder_ViewBinding implements Unbinder {
    private UserFollowColumnViewHolder target;

    public UserFollowColumnViewHolder_ViewBinding(UserFollowColumnViewHolder target, View source) {
        this.target = target;

        Utils.findRequiredViewAsType(source, R.id.card_container, "view 'cardContainer'", ViewGroup.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'titleView'", TextView.class);
        target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.cont_recycler_view, "field 'contentRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserFollowColumnViewHolder target = this.target;
        // A repeated unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.contentRecyclerView = null;
    }
}
