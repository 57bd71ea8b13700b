/*
 * Hosts a single SystemWebFragment under the router path /web/SystemWebActivity, building the
 * fragment from the launching intent.
 */
package cn.daltefen.solbevia.post.web;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.yokeyword.fragmentation.SwipeBackLayout;

@Route(path = "/web/SystemWebActivity")
public class SystemWebActivity extends SingleFragmentActivity<SystemWebFragment> {

    @Override
    protected SystemWebFragment createFragmentInstance() {
        return SystemWebFragment.newInstance(getIntent());
    }

    @Override
    protected Class<SystemWebFragment> getFragmentClass() {
        return SystemWebFragment.class;
    }

    @Override
    protected SwipeBackLayout.EdgeLevel getSwipeEdgeLevel() {
        // MIN narrows the edge area from which a swipe-back gesture can start.
        return SwipeBackLayout.EdgeLevel.MIN;
    }

    @Override
    public boolean enablePushHelper() {
        // Both helper flags return false, which opts this screen out of the base activity's push
        // and analytics helpers.
        return false;
    }

    @Override
    public boolean enableAnalyticsHelper() {
        return false;
    }
}
