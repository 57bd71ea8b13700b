/*
 * Supplies one page fragment per node in the list, with the node name as the tab title. Nodes
 * whose type passes ConfigChecks.isTypeTwoD get an AskAnswerFragment; all other nodes get a
 * CommonChannelFragment. Each time the pager reports its primary page, the adapter keeps that page
 * if it implements ScrollToTopListener. This lets scrollToTop and scrollToTopAndRefresh reach the
 * page that was last made primary.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import app.channel2.ScrollToTopListener;

import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.AskAnswerFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.common.CommonChannelFragment;
import cn.daltefen.solbevia.util.ConfigChecks;

import java.util.ArrayList;

public class InteractPagerAdapter extends SafeFragmentStatePagerAdapter {

    private ArrayList<NodeObject> nodes;
    /**
     * Stays null until a page implementing ScrollToTopListener becomes primary. It is not cleared
     * when a later primary page does not implement the interface, so it can still point at an
     * earlier page.
     */
    private ScrollToTopListener currentScrollListener;

    public InteractPagerAdapter(FragmentManager fm, ArrayList<NodeObject> nodes) {
        super(fm);
        this.nodes = nodes;
    }

    public void scrollToTop() {
        if (currentScrollListener != null) {
            currentScrollListener.onScrollToTop();
        }
    }

    public void scrollToTopAndRefresh() {
        if (currentScrollListener != null) {
            currentScrollListener.onScrollToTopRefresh();
        }
    }

    /**
     * Swaps the list reference and then asks the pager to rebuild, so getCount, getItem and
     * getPageTitle read the new list from then on.
     */
    public void setNodes(ArrayList<NodeObject> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, or the pager's first count query throws.
        return nodes.size();
    }

    @Override
    public Fragment getItem(int position) {
        NodeObject nodeObject = nodes.get(position);
        if (ConfigChecks.isTypeTwoD(nodeObject.getNodeType())) {
            return AskAnswerFragment.newInstance(nodeObject);
        } else {
            // Unlike the ask-answer page, the common channel page also receives its pager
            // position.
            return CommonChannelFragment.newInstance(nodeObject, position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nodes.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // 记录当前显示的页面，用于回到顶部
        if (object instanceof ScrollToTopListener) {
            currentScrollListener = (ScrollToTopListener) object;
        }
    }
}
