/*
 * Abstract base for the pages of a looping horizontal pager: a PagerAdapter that also takes
 * page-change callbacks, each left empty so subclasses override only what they need.
 */
package cn.daltefen.solbevia.custom.view.loop.widget;

import androidx.viewpager.widget.HorizontallyViewPager;
import androidx.viewpager.widget.PagerAdapter;

public abstract class LoopPagerAdapter extends PagerAdapter implements HorizontallyViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
