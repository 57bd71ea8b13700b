/*
 * Concrete search page. newInstance stores its search type in the arguments and createComponent
 * reads it back. Results are shown through a SearchContentAdapter, and a keyword change needs no
 * extra work here.
 */
package cn.daltefen.solbevia.ui.activity.search.content.all;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;

public class SearchContentFragment extends ContentFragment<SearchContentAdapter> {
    private int searchType;

    /**
     * The type must arrive this way, because createComponent reads it from the arguments, which a
     * fragment built with the plain constructor lacks.
     */
    public static SearchContentFragment newInstance(int searchType) {
        Bundle args = new Bundle();
        args.putInt("key_home_search_type", searchType);
        SearchContentFragment fragment = new SearchContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getSearchType() {
        return searchType;
    }

    @Override
    protected SearchContentAdapter createAdapter(ChannelContList channelInfo) {
        return new SearchContentAdapter(mContext, channelInfo);
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        searchType = getArguments().getInt("key_home_search_type");
    }

    @Override
    protected void initViewComponent(@Nullable Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        mStateSwitchLayout.setBackgroundResource(R.color.F5F5F5);
    }

    @Override
    protected void onKeywordChanged(String keyword) {

    }
}
