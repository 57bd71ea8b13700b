/*
 * Hosts one SystemWebFragment created from the launching intent, and turns off swipe-back and the
 * title bar for this screen, while still reporting the minimum swipe edge level.
 */
package cn.daltefen.solbevia.post.web.systemweb;

import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import me.yokeyword.fragmentation.SwipeBackLayout;

public class SystemWebActivity extends SingleFragmentActivity {

    @Override
    protected BaseFragment createFragment() {
        return newFragment();
    }

    /**
     * Overridable factory that hands the whole intent over, so the fragment can copy every extra
     * into its arguments.
     */
    protected SystemWebFragment newFragment() {
        return SystemWebFragment.newInstance(getIntent());
    }

    @Override
    protected Class<SystemWebFragment> getFragmentClass() {
        return SystemWebFragment.class;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected SwipeBackLayout.EdgeLevel getSwipeBackEdge() {
        return SwipeBackLayout.EdgeLevel.MIN;
    }

    @Override
    public boolean isTitleShown() {
        return false;
    }
}
