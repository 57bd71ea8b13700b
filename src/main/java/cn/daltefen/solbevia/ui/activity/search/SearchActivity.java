/*
 * Hosts one SearchFragment at the routed path. It builds the fragment from three intent extras:
 * the default keyword, the hint prefix and the search type, where a missing boolean extra counts
 * as false.
 */
package cn.daltefen.solbevia.ui.activity.search;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/home/search/SearchFragment")
public class SearchActivity extends SingleFragmentActivity<SearchFragment> {

    @Override
    protected SearchFragment createFragmentInstance() {
        return SearchFragment.newInstance(getIntent().getStringExtra("key_search_default_key"),
                getIntent().getStringExtra("key_search_default_prefix"),
                getIntent().getBooleanExtra("key_search_type", false));
    }

    @Override
    protected Class<SearchFragment> getFragmentClass() {
        return SearchFragment.class;
    }
}
