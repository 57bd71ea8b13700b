/*
 * Shows a search suggestion card whose text is the item's prefix joined to its name, and routes a
 * tap either into search or to the item's own page. There are two bind methods: bindData only sets
 * the text and divider, while bindSearchData also sets openSearch, which onClickCard reads to pick
 * the route. The item stored by either bind is the one the click acts on.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import util.throttle.RepeatCallGuard;

public class PolsSearchCardViewHolder extends RecyclerView.ViewHolder {
    public ListContObject item;
    public View dividerTop;
    public View dividerBottom;
    public ViewGroup searchContainer;
    public TextView searchTip;
    /**
     * Chooses the route in onClickCard: true opens search with the item's name and prefix, and
     * false opens the item page.
     */
    public boolean openSearch;

    public PolsSearchCardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        this.dividerTop = itemView.findViewById(R.id.divider_top);
        this.dividerBottom = itemView.findViewById(R.id.divider_bottom);
        this.searchContainer = itemView.findViewById(R.id.search_container);
        this.searchTip = itemView.findViewById(R.id.search_tip);

        this.searchContainer.setOnClickListener(v -> onClickCard(v));
    }

    public void bindData(ListContObject item, boolean isLast) {
        this.item = item;
        // The bottom divider shows only on the last card; the top divider is never changed here.
        this.dividerBottom.setVisibility(isLast ? View.VISIBLE : View.GONE);
        if (item == null) {
            return;
        }
        // With prefix A and name B the tip reads AB; an empty or null prefix leaves just the name.
        if (!TextUtils.isEmpty(item.getPrefix())) {
            this.searchTip.setText(item.getPrefix() + item.getName());
        } else {
            this.searchTip.setText(item.getName());
        }
    }

    public void bindSearchData(ListContObject item, boolean isLast, boolean openSearch) {
        this.item = item;
        this.openSearch = openSearch;
        this.dividerBottom.setVisibility(isLast ? View.VISIBLE : View.GONE);
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getPrefix())) {
            this.searchTip.setText(item.getPrefix() + item.getName());
        } else {
            this.searchTip.setText(item.getName());
        }
    }

    public void onClickCard(View v) {
        // The guard is keyed by the container's id, which is the same view this listener is set
        // on.
        int id = R.id.search_container;
        if (RepeatCallGuard.shouldThrottle(id)) {
            return;
        }
        // A card bound with a null item ignores taps.
        if (item != null) {
            if (this.openSearch) {
                RouterUtils.switchToSearchActivity(item.getName(), item.getPrefix(), this.openSearch);
            } else {
                RouterUtils.switchObject2AllPage(this.item);
            }
        }
    }
}
