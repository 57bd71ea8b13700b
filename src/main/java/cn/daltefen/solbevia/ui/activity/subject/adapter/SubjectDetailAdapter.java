/*
 * Adapts a SpecialObject's child node list into a RecyclerView, one row per child node at the same
 * index. Each row is a node holder, and each holder gets the shared content-update listener when
 * it is created. The adapter keeps the SpecialObject from its constructor and reads its child list
 * again on every count and bind.
 */
package cn.daltefen.solbevia.ui.activity.subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.SpecialObject;
import cn.daltefen.solbevia.ui.activity.subject.adapter.holder.SubjectDetailCoverViewHolder;
import cn.daltefen.solbevia.ui.activity.subject.adapter.holder.SubjectDetailNodeViewHolder;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

public class SubjectDetailAdapter extends RecyclerAdapter<SpecialObject> {
    /**
     * Read on every count and bind, so it and its child node list must be non-null before the list
     * first asks for rows.
     */
    protected SpecialObject special;
    /**
     * Passed to every node holder this adapter creates, so a holder's next-page load can report
     * back to the screen.
     */
    protected OnContentUpdateListener listener;

    public SubjectDetailAdapter(Context context, SpecialObject special, OnContentUpdateListener listener) {
        super(context);
        this.special = special;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Row count equals the number of child nodes; no extra row is added for a cover.
        return special.getChildNodeList().size();
    }

    @Override
    public void addNewContent(SpecialObject newContent) {
    }

    @Override
    public void setNewContent(SpecialObject newContent) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type that getItemViewType reports; the default case and type 2 both
        // bind the child node at this same position.
        switch (getItemViewType(position)) {
            default:
                ((SubjectDetailNodeViewHolder) holder).bindNode(special.getChildNodeList().get(position));
                break;
            case 2:
                ((SubjectDetailNodeViewHolder) holder).bindNode(special.getChildNodeList().get(position));
                break;
            case 1:
                ((SubjectDetailCoverViewHolder) holder).bindData(special);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, so each row is created and bound as a node holder.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The default case and type 2 build the same node holder and attach the listener; type 1
        // builds a cover holder, which gets no listener.
        switch (viewType) {
            default:
                holder = new SubjectDetailNodeViewHolder(mInflater.inflate(R.layout.item_subject_node, parent, false));
                ((SubjectDetailNodeViewHolder) holder).listener = listener;
                break;
            case 1:
                holder = new SubjectDetailCoverViewHolder(mInflater.inflate(R.layout.item_subject_cover, parent, false));
                break;
            case 2:
                holder = new SubjectDetailNodeViewHolder(mInflater.inflate(R.layout.item_subject_node, parent, false));
                ((SubjectDetailNodeViewHolder) holder).listener = listener;
                break;
        }
        return holder;
    }

    /**
     * Fired by a node holder after it appends a page; isLoadMore is true for those appends.
     */
    public interface OnContentUpdateListener {
        void onContentUpdated(boolean isLoadMore);
    }
}
