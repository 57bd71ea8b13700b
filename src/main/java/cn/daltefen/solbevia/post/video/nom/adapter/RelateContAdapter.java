/*
 * Shows related content items in a RecyclerView, drawing each one with the news-info card layout.
 * The adapter holds a reference to the caller's list rather than a copy. getRelateCont therefore
 * returns that same list, and updateRelateCont swaps it for a new list before asking the view to
 * rebind every row.
 */
package cn.daltefen.solbevia.post.video.nom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder;
import cn.daltefen.solbevia.util.ConfigChecks;

import java.util.ArrayList;

public class RelateContAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private ArrayList<ListContObject> mRelateConts;

    public RelateContAdapter(Context context, ArrayList<ListContObject> relateConts) {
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only builds NewsInfoItemViewHolder,
        // which is the adapter's sole view type.
        ListContObject listContObject = mRelateConts.get(position);
        ((NewsInfoItemViewHolder) holder).bindCard(listContObject, "0", ConfigChecks.isNextCardEligible(mRelateConts, position),
                position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NewsInfoItemViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_newsinfo_news_view, viewGroup,
                        false));
    }

    public void updateRelateCont(ArrayList<ListContObject> relate) {
        mRelateConts = relate;
        // notifyDataSetChanged rebinds all rows, since the new list is not compared against the
        // old one.
        notifyDataSetChanged();
    }

}
