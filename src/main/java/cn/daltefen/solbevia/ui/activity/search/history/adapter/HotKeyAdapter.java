/*
 * Adapter that shows each string in the list as one hot-keyword row, putting the text into the
 * row's text view through BaseQuickAdapter's item layout binding.
 */
package cn.daltefen.solbevia.ui.activity.search.history.adapter;

import cn.daltefen.solbevia.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotKeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotKeyAdapter(List<String> listData) {
        super(R.layout.item_search_hot_key, listData);
    }

    @Override
    protected void convert(BaseViewHolder helper, String str) {
        helper.setText(R.id.hot_keys_tv,str);
    }
}
