/*
 * Drives the emoji picker's ViewPager, where each page is a fragment: ordinary emoji pages first
 * and favourite pages after them. The constructor wires the tab strip and the dot indicator to the
 * pager, and onPageSelected keeps both in step by finding which of the first two emoji groups
 * holds the new page. Favourite pages are rebuilt whenever they are instantiated, and
 * getItemPosition makes every page be recreated when the data set changes.
 */
package cn.com.quarelor.ldbook.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.adapter.fragment.EmojiFragment;
import cn.com.quarelor.ldbook.adapter.fragment.FavEmojiFragment;
import cn.com.quarelor.ldbook.listener.EmojiListener;
import cn.com.quarelor.ldbook.model.EmojiGroup;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.widget.CircleIndicator;

public class EmojiPagerAdapter extends FragmentPagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private CircleIndicator circleIndicator;
    private LinearLayout tabView;
    private ViewPager mPager;
    /**
     * Number of pages, read once from Smilies when the adapter is built.
     */
    private int mCount;
    private EmojiListener listener;

    private int selectedItem;

    public EmojiPagerAdapter(FragmentManager fm, EmojiListener listener, ViewPager mPager, LinearLayout tabView, CircleIndicator indicator, int selectedItem) {
        super(fm);
        this.selectedItem = selectedItem;
        this.fm = fm;
        mCount = Smilies.getEmojisPages();
        this.mPager = mPager;
        this.listener = listener;
        this.circleIndicator = indicator;
        this.tabView = tabView;
        // init indicator
        circleIndicator.setTotal(Smilies.getEmojiGroup(0).getTotal());
        circleIndicator.setCurrentItem(selectedItem);
        // The favourites group may not be loaded yet; only the groups counted in mCount are read.
        for (int i = 0, pages = 0; i < 2 && pages < mCount; i++) {
            EmojiGroup group = Smilies.getEmojiGroup(i);
            pages += group.getTotal();
            if (group.isIn(selectedItem)) {
                circleIndicator.setTotal(group.getTotal());
                circleIndicator.setCurrentItem(selectedItem - group.getPosition());
            }
        }
        // init tab indicator
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View v = tabView.getChildAt(i);
            if (i == selectedItem)
                v.setSelected(true);
            v.setId(i);
            v.setOnClickListener(this);
        }

        mPager.setOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Fragment getItem(int i) {
        // From page 4 on a tablet, or page 8 on a phone, pages are favourites: on a phone page 8
        // gives a FavEmojiFragment and page 7 an EmojiFragment.
        return i >= (Utils.isTablet(MyApp.getContext()) ? 4 : 8) ? FavEmojiFragment.newInstance(i, listener) : EmojiFragment.newInstance(i, listener);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Kept so instantiateItem can run its own transactions on the favourite pages.
     */
    FragmentManager fm;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A favourite page found again in the manager is removed and replaced by a fresh
        // FavEmojiFragment under the same tag. So it is rebuilt each time it is instantiated.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position >= (Utils.isTablet(MyApp.getContext()) ? 4 : 8)) {
            String tag = fragment.getTag();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            fragment = FavEmojiFragment.newInstance(position, listener);
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commit();
        }
        return fragment;
    }

    public void upadateFav() {

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on each data set change.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        // Tabs 0 and 1 jump without animation to the first page of their group; other ids are
        // ignored.
        switch (v.getId()) {
            case 0:
                mPager.setCurrentItem(Smilies.getEmojiGroup(0).getPosition(), false);
                break;
            case 1:
                mPager.setCurrentItem(Smilies.getEmojiGroup(1).getPosition(), false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only groups 0 and 1 are checked. If group 1 started at page 8, page 9 would show as dot
        // 1 of that group's total and select tab 1; a page in neither group deselects both tabs
        // and leaves the indicator unchanged.
        for (int i = 0; i < 2; i++) {
            EmojiGroup group = Smilies.getEmojiGroup(i);
            if (group.isIn(position)) {
                circleIndicator.setTotal(group.getTotal());
                circleIndicator.setCurrentItem(position - group.getPosition());
                tabView.getChildAt(i).setSelected(true);
            } else {
                tabView.getChildAt(i).setSelected(false);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Only stores the value; the pager, tabs and indicator do not move.
     */
    public void setSelectedItem(int page) {
        this.selectedItem = page;
    }

}
