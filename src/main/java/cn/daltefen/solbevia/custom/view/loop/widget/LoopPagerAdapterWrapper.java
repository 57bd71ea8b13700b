/*
 * Turns a finite LoopPagerAdapter into an endless pager. It reports Integer.MAX_VALUE pages and
 * reduces every pager position modulo the wrapped adapter's count before passing it on, both for
 * creating and destroying pages and for selection and scroll callbacks. attachToPager registers
 * the wrapper as the pager's listener, so page events reach the wrapped adapter with real
 * positions; scroll-state changes pass through unchanged.
 */
package cn.daltefen.solbevia.custom.view.loop.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.HorizontallyBannerViewPager;
import androidx.viewpager.widget.HorizontallyViewPager;
import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapterWrapper extends PagerAdapter implements HorizontallyViewPager.OnPageChangeListener {
    private LoopPagerAdapter adapter;

    public LoopPagerAdapterWrapper(LoopPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Maps a virtual position to a real index, e.g. position 7 with 3 real pages gives 1; a
     * wrapped count of zero makes the remainder throw ArithmeticException.
     */
    private int getRealPosition(int position) {
        return position % adapter.getCount();
    }

    /**
     * Without this call, onPageSelected and onPageScrolled never reach the wrapped adapter, since
     * setting the wrapper as the pager's adapter does not register it as a listener.
     */
    public final void attachToPager(HorizontallyBannerViewPager viewpager) {
        viewpager.addOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        // The real page count enters only through getRealPosition, so forward swiping practically
        // never reaches an end.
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
