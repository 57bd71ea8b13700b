/*
 * Adds a padding row at the top of non-empty search result lists. The row is a ListContObject with
 * card mode "103". Each item's view type is read from its card mode, so that row is built and
 * bound with PolsSearchPaddingViewholder and every other type goes to the base channel adapter.
 */
package cn.daltefen.solbevia.ui.activity.search.content.all;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsSearchPaddingViewholder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;

import app.util.NumberParser;

public class SearchContentAdapter extends BaseChannelAdapter {
    public SearchContentAdapter(Context context, ChannelContList channelInfo) {
        super(context, channelInfo);
        addPaddingItem();
    }

    private void addPaddingItem() {
        // A null or empty list gets no padding row, so a search with no results keeps an empty
        // list.
        if (mChannelShowList == null || mChannelShowList.isEmpty()) {
            return;
        }
        ListContObject padding = new ListContObject();
        padding.setCardMode("103");
        // Inserted at index 0, shifting every result down one position.
        mChannelShowList.add(0, padding);
    }


    @Override
    public int getItemViewType(int position) {
        // Card mode "103" gives view type 103, the padding row.
        return NumberParser.parseIntOrZero(mChannelShowList.get(position).getCardMode());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The cast below holds because onCreateViewHolder builds a PolsSearchPaddingViewholder for
        // exactly this view type.
        if (viewType == 103) {
            ((PolsSearchPaddingViewholder) holder).bindData();
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 103) {
            return new PolsSearchPaddingViewholder(mInflater.inflate(R.layout.one_line_ten_view, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void setNewContent(ChannelContList channelContList) {
        super.setNewContent(channelContList);
        // Runs after the base call, so each new result set gets its own padding row at index 0.
        addPaddingItem();
    }
}
