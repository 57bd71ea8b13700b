/*
 * Gives a vertical pager the same endless mapping as the horizontal wrapper: it reports
 * Integer.MAX_VALUE pages and forwards item creation, destruction and page events to the wrapped
 * adapter, with positions reduced modulo its count. It has no attach method, so the page callbacks
 * arrive only if the caller adds this wrapper as the pager's page-change listener.
 */
package cn.daltefen.solbevia.custom.view.loop.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.VerticalViewPager;
import androidx.viewpager.widget.PagerAdapter;

public class LoopVerticalPagerAdapterWrapper extends PagerAdapter implements VerticalViewPager.OnPageChangeListener {
    private LoopVerticalPagerAdapter adapter;

    public LoopVerticalPagerAdapterWrapper(LoopVerticalPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * E.g. position 10 with 4 real pages maps to 2; zero real pages makes this throw
     * ArithmeticException.
     */
    private int getRealPosition(int position) {
        return position % adapter.getCount();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = getRealPosition(position);
        adapter.destroyItem(container, realPosition, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realPosition = getRealPosition(position);
        adapter.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        int realPosition = getRealPosition(position);
        adapter.onPageSelected(realPosition);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        adapter.onPageScrollStateChanged(state);
    }
}
