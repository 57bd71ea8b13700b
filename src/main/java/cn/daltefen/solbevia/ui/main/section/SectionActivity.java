/*
 * Screen reached through the ARouter path /ui/SectionActivity. It hosts one SectionFragment, built
 * by handing the launching Intent to SectionFragment.newInstance.
 */
package cn.daltefen.solbevia.ui.main.section;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentBottomActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/SectionActivity")
public class SectionActivity extends SingleFragmentBottomActivity<SectionFragment> {

    @Override
    protected Class<SectionFragment> getFragmentClass() {
        return SectionFragment.class;
    }

    @Override
    protected SectionFragment createFragmentInstance() {
        return SectionFragment.newInstance(getIntent());
    }
}
