/*
 * Supplies the pages and tab titles of the collect screen. The titles come from a string array
 * resource, and the page count equals its length. Position 0 is news, 1 is knowledge and any other
 * position falls back to news. setPrimaryItem remembers the current page when it implements
 * ScrollToTopListener.
 */
package cn.daltefen.solbevia.ui.activity.collect.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.ui.activity.collect.content.knowledge.CollectKnowledgeFragment;
import cn.daltefen.solbevia.ui.activity.collect.content.news.CollectNewsFragment;

import app.channel2.ScrollToTopListener;

public class CollectManagerPagerAdapter extends SafeFragmentStatePagerAdapter {
    private final String[] channelTitles;
    private ScrollToTopListener currentPage;


    public CollectManagerPagerAdapter(FragmentManager fm) {
        super(fm);
        // Read through the application context because the constructor receives only a
        // FragmentManager.
        channelTitles = PaperApp.appContext.getResources().getStringArray(R.array.collect_channel);
    }

    @Override
    public int getCount() {
        return channelTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = CollectNewsFragment.newInstance();
                break;
            case 1:
                fragment = CollectKnowledgeFragment.newInstance();
                break;
            default:
                // With a title array of 3 entries, position 2 would be a second news page.
                fragment = CollectNewsFragment.newInstance();
                break;
        }
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return channelTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // A page that does not implement the interface leaves the previously remembered page in
        // place.
        if (object instanceof ScrollToTopListener) {
            currentPage = (ScrollToTopListener) object;
        }
    }
}
