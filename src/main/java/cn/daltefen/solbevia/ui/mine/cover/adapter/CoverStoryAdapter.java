/*
 * Feeds a view pager with one CoverContentFragment per AdInfo in the given list, so both the page
 * count and each page's content come from that list.
 */
package cn.daltefen.solbevia.ui.mine.cover.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.ui.mine.cover.content.CoverContentFragment;

import java.util.List;

/**
 * 封面新闻，故事或海报adapter
 */
public class CoverStoryAdapter extends SafeFragmentStatePagerAdapter {
    private final List<AdInfo> ads;

    public CoverStoryAdapter(FragmentManager fm, List<AdInfo> dataList) {
        super(fm);
        this.ads = dataList;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    /**
     * Builds a new page on each call and puts the ad at that position into the fragment's
     * arguments.
     */
    @Override
    public Fragment getItem(int position) {
        //故事或海报
        return CoverContentFragment.newInstance(ads.get(position));
    }
}
