/*
 * Vertical counterpart of the looping page base: a PagerAdapter that also takes vertical pager
 * page-change callbacks, each left empty for subclasses to override.
 */
package cn.daltefen.solbevia.custom.view.loop.widget;

import androidx.viewpager.widget.VerticalViewPager;
import androidx.viewpager.widget.PagerAdapter;

public abstract class LoopVerticalPagerAdapter extends PagerAdapter implements VerticalViewPager.OnPageChangeListener {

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
