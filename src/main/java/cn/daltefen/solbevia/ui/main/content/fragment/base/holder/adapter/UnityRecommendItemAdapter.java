/*
 * Feeds a list of users into PolsRecommendItemViewHolder rows, using one holder type for every
 * position, with each row bound to its own item.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsRecommendItemViewHolder;

import com.blankj.utilcode.util.EmptyUtils;

import java.util.ArrayList;

public class UnityRecommendItemAdapter extends RecyclerView.Adapter{

    private final ArrayList<ListContObject> items;

    public UnityRecommendItemAdapter(ArrayList<ListContObject> items) {
        this.items = items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null or empty list counts as zero rows, so onBindViewHolder is never asked to read
        // from a null list.
        return EmptyUtils.isNotEmpty(this.items) ? this.items.size() : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this type.
        PolsRecommendItemViewHolder itemViewHolder = (PolsRecommendItemViewHolder) holder;
        ListContObject item = this.items.get(position);
        itemViewHolder.bindData(item);
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated against the parent without attaching, because RecyclerView adds
        // the row itself.
        return new PolsRecommendItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pols_pols_recommend_item_view, parent, false));
    }

}
