/*
 * Binds each item of a ChannelContList to a CommentViewHolder row inflated from item_comment. The
 * parsed card mode becomes the view type, but every type gets the same holder, so it only
 * separates recycling pools. Binding passes the constructor context cast to FragmentActivity, so
 * the adapter must be built with an activity. addNewContent appends a page and setNewContent
 * replaces the data, each followed by a full refresh.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.CommentViewHolder;

import com.blankj.utilcode.util.EmptyUtils;

import app.util.NumberParser;

/**
 * @ClassName CommentAdapter
 * @Description 我的互动适配器
 */
public class CommentAdapter extends RecyclerAdapter<ChannelContList> {
    /**
     * Kept separately from the base class for the FragmentActivity cast during binding.
     */
    private final Context context;
    private ChannelContList data;

    public CommentAdapter(Context context, ChannelContList data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null or empty content list gives zero rows.
        return EmptyUtils.isNotEmpty(data.getContList()) ? data.getContList().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return NumberParser.parseIntOrZero(data.getContList().get(position).getCardMode());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        // Throws ClassCastException if the adapter was built with a non-activity context.
        commentViewHolder.bindData(data.getContList().get(position), (FragmentActivity) context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and holder type.
        CommentViewHolder commentViewHolder =
                new CommentViewHolder(
                        mInflater.inflate(
                                R.layout.item_comment, parent, false));
        return commentViewHolder;
    }

    @Override
    public void addNewContent(ChannelContList newContent) {
        // Needs the existing content list to be non-null; the new items follow the old ones.
        data.getContList().addAll(newContent.getContList());
        notifyDataSetChanged();
    }

    @Override
    public void setNewContent(ChannelContList newContent) {
        // Replaces the data object entirely, so earlier appended pages are dropped.
        data = newContent;
        notifyDataSetChanged();
    }
}
