/*
 * Binds a list of related content items into RecyclerView rows, all inflated from one news item
 * layout and filled by NewsInfoItemViewHolder. updateRelateCont swaps in a new list and redraws
 * every row. The row flag passed to the holder is true only for the last position.
 */
package cn.daltefen.solbevia.post.news.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder;

import java.util.ArrayList;

/**
 * 相关文章列表适配器
 */

public class RelateRecContAdapter extends RecyclerView.Adapter<NewsInfoItemViewHolder> {

    private ArrayList<ListContObject> mRelateConts;
    private final Context mContext;

    public RelateRecContAdapter(Context context, ArrayList<ListContObject> relateConts) {
        mContext = context;
        mRelateConts = relateConts;
    }

    @Override
    public int getItemCount() {
        return mRelateConts.size();
    }

    public ArrayList<ListContObject> getRelateCont() {
        return mRelateConts;
    }

    /**
     * Example with 3 items: positions 0 and 1 give true, and position 2 gives false.
     */
    public boolean hasBottomLine(int position) {
        return mRelateConts.size() - 1 != position;
    }

    /**
     * Keeps the caller's list reference instead of copying it. notifyDataSetChanged rebinds all
     * rows because no finer change is known.
     */
    public void updateRelateCont(ArrayList<ListContObject> relateCont) {
        this.mRelateConts = relateCont;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NewsInfoItemViewHolder holder, int position) {
        // The fourth argument is the inverse of hasBottomLine, so it is true only for the final
        // row.
        holder.bindData(mRelateConts.get(position), "0", false, !hasBottomLine(position), position, true);
    }

    @Override
    public NewsInfoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsinfo_news_view, parent, false);
        return new NewsInfoItemViewHolder(view);
    }
}
