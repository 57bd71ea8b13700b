/*
 * Hosts one MoreSolbeviaFragment, reachable through the ARouter path on the class. The
 * single-fragment base receives both a fresh instance and the fragment's class.
 */
package cn.daltefen.solbevia.ui.activity.moreSolbeVia;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/MoreSolbeviaActivity")
public class MoreSolbeviaActivity extends SingleFragmentActivity<MoreSolbeviaFragment> {
    @Override
    protected MoreSolbeviaFragment createFragmentInstance() {
        return MoreSolbeviaFragment.newInstance();
    }

    @Override
    protected Class<MoreSolbeviaFragment> getFragmentClass() {
        return MoreSolbeviaFragment.class;
    }
}
