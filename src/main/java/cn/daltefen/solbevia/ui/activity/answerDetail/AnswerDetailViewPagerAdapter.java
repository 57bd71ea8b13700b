/*
 * Pager adapter with one AnswerDetailTabFragment page per NodeObject, built from the node's id,
 * type and forward type. It reads the list passed to it, which the detail fragment fills, so the
 * page count follows that list's size. The current primary page is kept when it supports
 * scroll-to-top.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import app.channel2.ScrollToTopListener;

import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.activity.answerDetail.fragment.AnswerDetailTabFragment;

import java.util.ArrayList;

public class AnswerDetailViewPagerAdapter extends SafeFragmentStatePagerAdapter {

    /**
     * Set only when the primary page implements ScrollToTopListener; pages of any other type leave
     * the earlier value in place.
     */
    private ScrollToTopListener listener;
    private final ArrayList<NodeObject> nodeList;

    public AnswerDetailViewPagerAdapter(FragmentManager fm, ArrayList<NodeObject> nodeList) {
        super(fm);
        // Stores the list reference, not a copy, so changes the caller makes show up in getCount.
        this.nodeList = nodeList;
    }

    @Override
    public int getCount() {
        return nodeList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each request; the state pager base class decides when to
        // ask.
        return AnswerDetailTabFragment.newInstance(nodeList.get(position).getNodeId(), nodeList.get(position).getNodeType(), nodeList.get(position).getForwordType());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof ScrollToTopListener) {
            this.listener = (ScrollToTopListener) object;
        }
    }
}
