/*
 * A channel adapter for one node's contents that changes binding for only one case: when the last
 * row is of type 4, that card is bound with the extra true flag. Every other row is bound through
 * BaseChannelAdapter.
 */
package cn.daltefen.solbevia.ui.activity.subject.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;

public class SubjectDetailContAdapter extends BaseChannelAdapter {
    public SubjectDetailContAdapter(Context context, ChannelContList contentList) {
        super(context, contentList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListContObject cont = mChannelShowList.get(position);
        int itemViewType = getItemViewType(position);
        // Example: with 5 items and type 4 at position 4, this branch runs; the same type at
        // position 3 falls through to the base binding.
        if (itemViewType == 4 && position == getItemCount() - 1) {
            ((NewsInfoItemViewHolder) holder).bindCard(cont, mChannelType, true, position);
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
