/*
 * Routes "/web/WebActivity" to a single-fragment screen that builds its WebFragment from the
 * launching intent's extras. It uses the minimum swipe-back edge width.
 */
package cn.daltefen.solbevia.post.web;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.yokeyword.fragmentation.SwipeBackLayout;

@Route(path = "/web/WebActivity")
public class WebActivity extends SingleFragmentActivity<WebFragment> {
    @Override
    protected WebFragment createFragmentInstance() {
        return WebFragment.newInstance(getIntent());
    }

    @Override
    protected Class<WebFragment> getFragmentClass() {
        return WebFragment.class;
    }

    @Override
    protected SwipeBackLayout.EdgeLevel getSwipeEdgeLevel() {
        return SwipeBackLayout.EdgeLevel.MIN;
    }
}
