/*
 * Registers the more-settings screen under an ARouter path and gives the single-fragment activity
 * base the MoreSettingsFragment class, plus a new instance from its factory.
 */
package cn.daltefen.solbevia.ui.mine.moresettings;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/MoreSettingsActivity")
public class MoreSettingsActivity extends SingleFragmentActivity<MoreSettingsFragment> {
    @Override
    protected Class<MoreSettingsFragment> getFragmentClass() {
        return MoreSettingsFragment.class;
    }

    @Override
    protected MoreSettingsFragment createFragmentInstance() {
        return MoreSettingsFragment.newInstance();
    }
}
