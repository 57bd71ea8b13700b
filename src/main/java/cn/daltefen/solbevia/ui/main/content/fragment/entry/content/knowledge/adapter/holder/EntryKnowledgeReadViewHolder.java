/*
 * Shows a titled card whose child items are laid out as tappable tags in a two-column grid. On
 * every bind the outer holder sets the title and installs a fresh GridLayoutManager plus a nested
 * adapter over the item's child list. The nested adapter inflates one tag view per child. A tap on
 * a tag passes that child to RouterUtils.switchObject2AllPage.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import java.util.List;

public class EntryKnowledgeReadViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RecyclerView gridView;

    public EntryKnowledgeReadViewHolder(@NonNull View itemView) {
        super(itemView);
        this.bindView(itemView);
    }

    @SuppressLint("NonConstantResourceId")
    public void bindView(View view) {
        titleView = view.findViewById(R.id.item_entry_knowledge_read_title);
        gridView = view.findViewById(R.id.item_entry_knowledge_read_grid);
    }

    public void bindData(ListContObject data) {
        titleView.setText(data.getTitle());
        // A new layout manager and adapter are set on each bind, so a recycled holder never keeps
        // the previous item's children.
        gridView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
        // getChildList must return a non-null list, because the nested adapter calls size on it
        // directly.
        gridView.setAdapter(new RecyclerAdapter(itemView.getContext(), data.getChildList()));
    }

    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

        private final Context context;
        /**
         * Assigned as passed in, not copied, so the nested adapter reads the same list the item
         * returned.
         */
        private final List<ListContObject> items;

        public RecyclerAdapter(Context context, List<ListContObject> items) {
            this.context = context;
            this.items = items;
        }

        @SuppressLint("NonConstantResourceId")
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_entry_knowledge_read_tag, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerAdapter.ViewHolder holder, int position) {
            final ListContObject data = items.get(position);
            holder.nameView.setText(items.get(position).getName());
            // With two columns, odd positions fall in the right column. The line view therefore
            // shows at positions 1, 3 and 5 and is gone at 0, 2 and 4.
            holder.lineView.setVisibility(position%2 == 1? View.VISIBLE : View.GONE);
            // A new click listener replaces the old one on every bind. Each tag opens the child at
            // the position it was bound with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.switchObject2AllPage(items.get(position));
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public View lineView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.bindView(itemView);
            }

            @SuppressLint("NonConstantResourceId")
            public void bindView(View view) {
                nameView = view.findViewById(R.id.item_entry_knowledge_read_grid_tag);
                lineView = view.findViewById(R.id.item_entry_knowledge_read_grid_tag_line);
            }
        }
    }
}
