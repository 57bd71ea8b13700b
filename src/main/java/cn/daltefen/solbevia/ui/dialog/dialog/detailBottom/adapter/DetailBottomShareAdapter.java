/*
 * RecyclerView adapter that shows each string of a list as one row. onCreateViewHolder inflates
 * item_detail_bottom_share and looks up its tv_bottom_share text view once per holder, and
 * onBindViewHolder then only puts the string at the row's position into it.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.detailBottom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;

import java.util.List;

public class DetailBottomShareAdapter extends RecyclerView.Adapter<DetailBottomShareAdapter.ShareItemViewHolder> {

    private Context context;

    private List<String> items;

    @Override
    public void onBindViewHolder(@NonNull ShareItemViewHolder holder, int position) {
        holder.label.setText(items.get(position));
    }

    @NonNull
    @Override
    public DetailBottomShareAdapter.ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row layout's parameters are resolved against it.
        return new ShareItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_bottom_share, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows and onBindViewHolder is never
        // called.
        return items == null ? 0 : items.size();
    }

    class ShareItemViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public ShareItemViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_bottom_share);
        }
    }
}
