/*
 * Supplies the search screen's tabbed pages, one per entry of the home_search string array, each a
 * SearchContentFragment built for its tab index. setPrimaryItem records the page being shown.
 * propagateKeyword uses that record to push a new keyword to every content page the base adapter
 * holds: only the shown page searches at once, and the others keep the keyword and search when
 * they next become visible.
 */
package cn.daltefen.solbevia.ui.activity.search.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.ui.activity.search.content.all.ContentFragment;
import cn.daltefen.solbevia.ui.activity.search.content.all.SearchContentFragment;

public class SearchAdapter extends SafeFragmentStatePagerAdapter {
    protected String[] titles;
    protected ContentFragment currentFragment;

    {
        // Runs before the constructor body, so titles is set before getCount is first asked; the
        // array length fixes the page count.
        titles = PaperApp.appContext.getResources().getStringArray(R.array.home_search);
    }

    public SearchAdapter(FragmentManager fm) {
        super(fm);
    }

    public void propagateKeyword(String keyword) {
        for (Fragment fragment : mFragments) {
            if (fragment instanceof ContentFragment) {
                ContentFragment contentFragment = (ContentFragment) fragment;
                // Every page gets false, so each search started by this keyword change passes
                // false as the refresh flag to the presenter.
                contentFragment.setNeedRefresh(false);
                contentFragment.updateKeyword(keyword, contentFragment == currentFragment);
            }
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 6 each map to the search type of the same number; any other position
        // falls back to type 0.
        switch (position) {
            case 0:
                return SearchContentFragment.newInstance(0);
            case 1:
                return SearchContentFragment.newInstance(1);
            case 2:
                return SearchContentFragment.newInstance(2);
            case 3:
                return SearchContentFragment.newInstance(3);
            case 4:
                return SearchContentFragment.newInstance(4);
            case 5:
                return SearchContentFragment.newInstance(5);
            case 6:
                return SearchContentFragment.newInstance(6);
            default:
                return SearchContentFragment.newInstance(0);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof ContentFragment) {
            // The second argument of updateKeyword in propagateKeyword is true only for this
            // fragment.
            currentFragment = (ContentFragment) object;
        }
    }
}
