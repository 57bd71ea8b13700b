/*
 * Shows a list of RecTag entries as text rows inflated from item_lose_interest and reports which
 * tag string the user tapped through TagClickListener. RecyclerView calls onCreateViewHolder to
 * inflate a row and find its root layout and text view once, then onBindViewHolder to fill that
 * row for a position and attach its click handler.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.loseInterest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.RecTag;

import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

public class LoseInterestAdapter extends RecyclerView.Adapter<LoseInterestAdapter.TagViewHolder> {
    private final Context context;
    private final List<RecTag> tags;
    private final TagClickListener listener;

    public interface TagClickListener{
        void onTagClick(String tag);
    }

    public LoseInterestAdapter(Context context, List<RecTag> tags, TagClickListener listener) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull LoseInterestAdapter.TagViewHolder holder, int position) {
        // The tag is read at bind time and captured by the click handler, so a recycled holder
        // gets a new listener carrying its current row's tag rather than an earlier one.
        String tag = tags.get(position).getTag();
        holder.tagText.setText(tag);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps then do nothing.
                if (listener!=null){
                    listener.onTagClick(tag);
                }
            }
        });
    }

    @NonNull
    @Override
    public LoseInterestAdapter.TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lose_interest,parent,false));
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so onBindViewHolder is never asked to read
        // from a null tags list.
        return EmptyUtils.isNotEmpty(tags)?tags.size():0;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        LinearLayout root;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_lose_interest_root);
            tagText = itemView.findViewById(R.id.tv_lose_interest);
        }
    }
}
