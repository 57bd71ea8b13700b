/*
 * Turns history entries into list rows. onCreateViewHolder picks a holder and layout by view type,
 * and onBindViewHolder fills it from mChannelShowList. Types 4 and 6 get history holders and every
 * other type gets a placeholder.
 */
package cn.daltefen.solbevia.ui.mine.history.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsDefaultViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;
import cn.daltefen.solbevia.ui.mine.history.adapter.holder.HistoryAnswerSimpleViewHolder;
import cn.daltefen.solbevia.ui.mine.history.adapter.holder.HistoryItemViewHolder;

public class HistoryAdapter extends BaseChannelAdapter {

	public HistoryAdapter(Context context, ChannelContList data) {
		super(context, data);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
			case 4://新闻条目
				viewHolder = new HistoryItemViewHolder(
						mInflater.inflate(R.layout.item_newsinfo_news_view, parent, false));
				break;
			case 6://问答简洁
				viewHolder = new HistoryAnswerSimpleViewHolder(mInflater.inflate(R.layout.item_newsinfo_askanswer_view,
						parent, false));
				break;
			// Any other view type gets the default holder, which onBindViewHolder only resets.
			default:
				viewHolder = new PolsDefaultViewHolder(
						mInflater.inflate(R.layout.item_pols_default, parent, false));
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ListContObject object = mChannelShowList.get(position);
		// The type is read again for this position, so each cast below matches the holder that
		// onCreateViewHolder built for the same type.
		int viewType = getItemViewType(position);
		switch (viewType) {
			case 4://新闻条目
				((HistoryItemViewHolder) holder).bindItemData(object, false, position);
				break;
			case 6://问答简洁
				((HistoryAnswerSimpleViewHolder) holder).bindData(object, true);
				break;
			default:
				((PolsDefaultViewHolder) holder).reset();
				break;
		}
	}
}
