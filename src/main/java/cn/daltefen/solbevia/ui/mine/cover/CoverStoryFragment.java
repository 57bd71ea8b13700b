/*
 * Shows the stored ad list as tabbed pages. initViewComponent reads the list from BaseSpApp and
 * drops entries through filterAds. If any remain, it fills the pager and tabs from them; otherwise
 * only the no-data layout shows. The back view is throttled per view id before it triggers the
 * activity's back press.
 */
package cn.daltefen.solbevia.ui.mine.cover;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.AdInfoList;
import cn.daltefen.solbevia.ui.mine.cover.adapter.CoverStoryAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.StringUtils;
import com.bribetec.exttablayout.widget.TabLayout;

import java.util.Iterator;
import java.util.List;

import util.throttle.RepeatCallGuard;

public class CoverStoryFragment extends BaseFragment {
    public View statusBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FrameLayout adLayout;
    public RelativeLayout noDataLayout;
    public View backView;

    public static CoverStoryFragment newInstance() {
        final Bundle args = new Bundle();
        final CoverStoryFragment fragment = new CoverStoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_cover_story;
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        statusBar = v.findViewById(R.id.fake_statues_bar);
        viewPager = v.findViewById(R.id.view_pager);
        tabLayout = v.findViewById(R.id.tab_layout);
        adLayout = v.findViewById(R.id.ad_layout);
        noDataLayout = v.findViewById(R.id.no_data_layout);
        backView = v.findViewById(R.id.back_view);
        backView.setOnClickListener(this::onBackClick);
    }


    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar.statusBarView(statusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        AdInfoList adInfoList = BaseSpApp.getAdInfoList();
        // A missing list and a list emptied by filtering are treated alike: the ad layout is
        // hidden and the no-data layout shown.
        final boolean hasAds = adInfoList != null && !filterAds(adInfoList.getAdList()).isEmpty();
        adLayout.setVisibility(hasAds ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(hasAds ? View.GONE : View.VISIBLE);
        if (hasAds) {
            CoverStoryAdapter stackFragmentPagerAdapter =
                    new CoverStoryAdapter(getChildFragmentManager(), filterAds(adInfoList.getAdList()));
            viewPager.setAdapter(stackFragmentPagerAdapter);
            // Keeps every ad page alive beside the current one, so swiping never rebuilds a page;
            // with three ads the limit is three.
            viewPager.setOffscreenPageLimit(filterAds(adInfoList.getAdList()).size());
            // Runs after the adapter is set so the tabs are built from its pages.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void onBackClick(View view) {
        // Taps on this view that the guard reports as repeats are dropped.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        getActivity().onBackPressed();
    }

    /**
     * Removes, in place, every entry whose ad type is non-empty and passes
     * ConfigChecks.isTypeTwoNullSafe, then returns the same list object. Entries with an empty ad
     * type are always kept. Example: types A, empty and B, where only B passes the check, leave A
     * and the empty one. The list must support Iterator.remove.
     */
    public List<AdInfo> filterAds(List<AdInfo> fullList) {
        Iterator<AdInfo> iterator = fullList.iterator();
        while (iterator.hasNext()) {
            AdInfo adInfo = iterator.next();
            if (!StringUtils.isEmpty(adInfo.getAdtype()) && ConfigChecks.isTypeTwoNullSafe(adInfo.getAdtype())) {
                iterator.remove();
            }
        }
        return fullList;
    }
}
