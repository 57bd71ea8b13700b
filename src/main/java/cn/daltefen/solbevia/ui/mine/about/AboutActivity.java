/*
 * Registers the about screen under a router path and hosts one AboutFragment, giving the generic
 * single-fragment host both a new instance and its class.
 */
package cn.daltefen.solbevia.ui.mine.about;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/AboutActivity")
public class AboutActivity extends SingleFragmentActivity<AboutFragment> {
    @Override
    protected AboutFragment createFragmentInstance() {
        return AboutFragment.newInstance();
    }

    @Override
    protected Class<AboutFragment> getFragmentClass() {
        return AboutFragment.class;
    }
}
