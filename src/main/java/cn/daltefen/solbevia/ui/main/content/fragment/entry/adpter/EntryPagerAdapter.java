/*
 * Supplies one page per NodeObject to the ViewPager. It builds a KnowledgeFragment when
 * ConfigChecks.isFlagOne accepts the node type and a CommonChannelFragment otherwise. When the
 * list is replaced, getItemPosition matches existing pages to the new list by node id, so pages
 * whose node remains are kept. The page made primary is remembered as a ScrollToTopListener, so
 * EntryFragment can scroll or refresh it.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry.adpter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import app.channel2.ScrollToTopListener;

import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.KnowledgeFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.common.CommonChannelFragment;
import cn.daltefen.solbevia.util.ConfigChecks;

import java.util.ArrayList;

public class EntryPagerAdapter extends SafeFragmentStatePagerAdapter {
    private ArrayList<NodeObject> nodes;
    /**
     * Null until the first such page becomes primary; left unchanged when the primary page does
     * not implement ScrollToTopListener.
     */
    protected ScrollToTopListener currentFragment;
    public EntryPagerAdapter(FragmentManager fm, ArrayList<NodeObject> nodes) {
        super(fm);
        this.nodes = nodes;
    }

    public void scrollToTop() {
        if (currentFragment != null) {
            currentFragment.onScrollToTop();
        }
    }

    public void refreshToTop() {
        if (currentFragment != null) {
            currentFragment.onScrollToTopRefresh();
        }
    }

    public void updateNodes(ArrayList<NodeObject> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Fragment getItem(int position) {
        NodeObject nodeObject = nodes.get(position);
        if (ConfigChecks.isFlagOne(nodeObject.getNodeType())) {
            return KnowledgeFragment.newInstance(nodeObject,position);
        }
        return CommonChannelFragment.newInstance(nodeObject,position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The node is read from the page's arguments under key_node_object. With old nodes a, b, c
        // and new nodes c, a, the page of a returns 1 and c returns 0. b returns POSITION_NONE,
        // which makes the pager remove that page.
        BaseFragment fragment = ((BaseFragment) object);
        Bundle bundle = fragment.getArguments();
        NodeObject nodeObject = (NodeObject) bundle.get("key_node_object");
        if (nodeObject != null) {
            for (NodeObject node : nodes) {
                if (TextUtils.equals(nodeObject.getNodeId(),node.getNodeId())) {
                    return nodes.indexOf(node);
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nodes.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof ScrollToTopListener) {
            currentFragment = (ScrollToTopListener) object;
        }
    }
}
