/*
 * Base pager adapter for channel pages that records the current page whenever that page can scroll
 * to top.
 */
package cn.daltefen.solbevia.ui.main.base;

import android.view.ViewGroup;

import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import app.channel2.ScrollToTopListener;

/**
 * 栏目页Adapter
 * 基类
 *
 */
public abstract class ChannelPagerAdapter< T> extends SafeFragmentStatePagerAdapter {

    protected ScrollToTopListener primaryFragment;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Pages that do not implement the listener leave the field unchanged, so it can still
        // point at an earlier page.
        if (object instanceof ScrollToTopListener) {
            primaryFragment = (ScrollToTopListener) object;
        }
    }

    protected ChannelPagerAdapter() {
        super(null);
    }
}
