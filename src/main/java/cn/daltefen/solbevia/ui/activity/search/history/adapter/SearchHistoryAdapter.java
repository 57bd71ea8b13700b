/*
 * Adapter for saved search-history keywords: each row shows the keyword text and has a delete
 * icon. Tapping the icon posts a KeywordEntry on the default EventBus, so whoever subscribes to
 * that event removes the entry.
 */
package cn.daltefen.solbevia.ui.activity.search.history.adapter;

import android.view.View;

import app.event.KeywordEntry;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryAdapter extends BaseQuickAdapter<HomeHistoryKeyword, BaseViewHolder> {

    public SearchHistoryAdapter(List<HomeHistoryKeyword> listData) {
        super(R.layout.item_search_keyword, listData);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeHistoryKeyword item) {
        helper.setText(R.id.keyword_tv,item.getKeyword());
        helper.getView(R.id.delete_iv).setOnClickListener(view-> onDeleteClick(item,helper,view));
    }

    // Posts the keyword and its position so the history list can delete it
    private static void onDeleteClick(HomeHistoryKeyword item, BaseViewHolder baseViewHolder, View view) {
        // The position is read when the click happens, not when the row was bound, so it follows
        // rows that were inserted or removed since.
        EventBus.getDefault().post(new KeywordEntry(item,baseViewHolder.getAdapterPosition()));
    }
}
