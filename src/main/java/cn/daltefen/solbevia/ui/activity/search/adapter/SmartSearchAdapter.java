/*
 * Binds each Suggests item to a row of the item_search_hot_key layout, putting the item's text
 * into hot_keys_tv; BaseQuickAdapter handles view holders and the list data.
 */
package cn.daltefen.solbevia.ui.activity.search.adapter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.Suggests;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartSearchAdapter extends BaseQuickAdapter<Suggests, BaseViewHolder> {

    public SmartSearchAdapter(List<Suggests> data) {
        super(R.layout.item_search_hot_key, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Suggests item) {
        helper.setText(R.id.hot_keys_tv, item.getText());
    }
}
