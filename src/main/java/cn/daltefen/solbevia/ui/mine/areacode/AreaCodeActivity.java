/*
 * Hosts AreaCodeFragment as the single fragment of an activity opened through the ARouter path
 * below; the fragment sets the result that the caller receives.
 */
package cn.daltefen.solbevia.ui.mine.areacode;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * desc : 切换地区码
 */
@Route(path = "/ui/areacode/AreaCodeActivity")
public class AreaCodeActivity extends SingleFragmentActivity<AreaCodeFragment> {
    @Override
    protected Class<AreaCodeFragment> getFragmentClass() {
        return AreaCodeFragment.class;
    }

    @Override
    protected AreaCodeFragment createFragmentInstance() {
        return AreaCodeFragment.newInstance();
    }
}
