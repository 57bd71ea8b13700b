/*
 * Supplies one channel page per NodeObject to a ViewPager: getItem picks the fragment class from
 * the node's type, getPageTitle reads the node's name, and getCount follows the list size. The
 * list is the adapter's only data; appendNodes replaces its contents and notifies the pager so
 * pages are rebuilt. setPrimaryItem records the current page when it implements
 * ScrollToTopListener, and scrollToTop and scrollToTopRefresh forward to that page, doing nothing
 * until such a page has become primary.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.KnowledgeFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.common.CommonChannelFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.follow.FollowChannelFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.recommend.RecChannelFragment;
import cn.daltefen.solbevia.util.ConfigChecks;

import java.util.ArrayList;

import app.channel2.ScrollToTopListener;

public class NewsPagerAdapter extends SafeFragmentStatePagerAdapter {

    private ArrayList<NodeObject> nodes;

    /**
     * Set in setPrimaryItem and stays null until a listener page has been made primary, which is
     * why both scroll methods check it first.
     */
    protected ScrollToTopListener primaryFragment;

    /**
     * The list is kept as given, not copied, so appendNodes refills the caller's list.
     */
    public NewsPagerAdapter(FragmentManager fm, ArrayList<NodeObject> nodes) {
        super(fm);
        this.nodes = nodes;
    }

    public ArrayList<NodeObject> getNodes() {
        return nodes;
    }

    public void scrollToTop() {
        if (primaryFragment != null) {
            primaryFragment.onScrollToTop();
        }
    }

    public void scrollToTopRefresh() {
        if (primaryFragment != null) {
            primaryFragment.onScrollToTopRefresh();
        }
    }

    /**
     * The pages take the given order. A null argument is ignored without a refresh; an empty list
     * keeps the pages and still calls notifyDataSetChanged.
     */
    public void appendNodes(ArrayList<NodeObject> nodes) {
        if (nodes == null) {
            return;
        }
        if (this.nodes == null) {
            this.nodes = new ArrayList<>();
        }
        if (!nodes.isEmpty()) {
            this.nodes.clear();
            this.nodes.addAll(nodes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The checks run in a fixed order: follow, then recommend, then knowledge. A type that
        // none of the three ConfigChecks tests accepts falls through to CommonChannelFragment, and
        // each fragment also receives its position.
        NodeObject node = nodes.get(position);
        if (ConfigChecks.isNegativeOne(node.getNodeType())) {
            return FollowChannelFragment.newInstance(node,position);
        }
        if (ConfigChecks.isNegativeTwo(node.getNodeType())) {
            return RecChannelFragment.newInstance(node,position);
        }
        if (ConfigChecks.isFlagOne(node.getNodeType())) {
            return KnowledgeFragment.newInstance(node,position);
        }
        return CommonChannelFragment.newInstance(node,position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nodes.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only a page that implements ScrollToTopListener replaces primaryFragment, so scroll
        // requests go to the page the pager reports as current.
        super.setPrimaryItem(container, position, object);
        if (object instanceof ScrollToTopListener) {
            primaryFragment = (ScrollToTopListener) object;
        }
    }
}
