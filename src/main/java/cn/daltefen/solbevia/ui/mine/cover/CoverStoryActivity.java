/*
 * Routes "/ui/CoverStoryActivity" to a host activity showing one CoverStoryFragment, with the two
 * overrides giving the base class a fresh instance and its class.
 */
package cn.daltefen.solbevia.ui.mine.cover;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/CoverStoryActivity")
public class CoverStoryActivity extends SingleFragmentActivity<CoverStoryFragment> {

    @Override
    protected CoverStoryFragment createFragmentInstance() {
        return CoverStoryFragment.newInstance();
    }

    @Override
    protected Class<CoverStoryFragment> getFragmentClass() {
        return CoverStoryFragment.class;
    }
}
