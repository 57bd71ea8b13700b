/*
 * Pages over a list of NodeObject, titling each page with the node's name. When the pager checks
 * an existing page's fragment, getItemPosition finds that fragment's new position by node id.
 */
package cn.daltefen.solbevia.ui.main.section.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.NodeObject;

import java.util.ArrayList;

public class SectionPagerAdapter extends SafeFragmentStatePagerAdapter {
    ArrayList<NodeObject> nodes;

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Fragment getItem(int position) {
        NodeObject node = nodes.get(position);
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // The node comes from the fragment's arguments under "key_node_object". If its id is no
        // longer in nodes, the result is POSITION_NONE, and the pager drops that page.
        NodeObject nodeObject = (NodeObject) ((BaseFragment) object).getArguments().get("key_node_object");
        if (nodeObject != null) {
            for (NodeObject node : nodes) {
                // Matching is by node id rather than object equality, so a fresh NodeObject with
                // the same id keeps its page.
                if (TextUtils.equals(nodeObject.getNodeId(), node.getNodeId())) {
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

    protected SectionPagerAdapter() {
        super(null);
    }
}
