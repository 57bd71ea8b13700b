/*
 * Gives a ViewPager one list page per node and passes scroll-to-top requests to the page now on
 * screen. The node list drives getCount, getItem and getPageTitle, and setNodes swaps the list and
 * asks the pager to rebuild. setPrimaryItem records the current page as the target of scrollToTop
 * and scrollToTopRefresh when that page implements ScrollToTopListener.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.unity.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.main.content.fragment.unity.content.pols.PolsFragment;

import java.util.ArrayList;

import app.channel2.ScrollToTopListener;

public class UnityPagerAdapter extends SafeFragmentStatePagerAdapter {

    private ArrayList<NodeObject> nodes;
    /**
     * Set only in setPrimaryItem, so it is null until a listening page first becomes primary, and
     * both scroll calls do nothing until then. If a new primary page does not implement the
     * listener, the previous page stays the target.
     */
    private ScrollToTopListener scrollListener;

    public UnityPagerAdapter(FragmentManager fm, ArrayList<NodeObject> nodes) {
        super(fm);
        this.nodes = nodes;
    }

    public ArrayList<NodeObject> getNodes() {
        return nodes;
    }

    public void scrollToTop() {
        if (scrollListener != null) scrollListener.onScrollToTop();
    }

    public void scrollToTopRefresh() {
        if (scrollListener != null) scrollListener.onScrollToTopRefresh();
    }

    public void setNodes(ArrayList<NodeObject> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PolsFragment.newInstance(nodes.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nodes.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof ScrollToTopListener) {
            scrollListener = ((ScrollToTopListener) object);
        }
    }
}
