/*
 * Shows the active-upgrade prompt as a single fading fragment, opened through the ARouter path in
 * the annotation, and builds that fragment from the launching intent.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update.active;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentFadeActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/ActiveUpgradeAppActivity")
public class ActiveUpgradeAppActivity extends SingleFragmentFadeActivity<ActiveUpgradeAppFragment> {

    @Override
    protected ActiveUpgradeAppFragment createFragmentInstance() {
        // The whole launching intent goes in, so its extras become the fragment's arguments.
        return ActiveUpgradeAppFragment.newInstance(getIntent());
    }

    @Override
    protected Class<ActiveUpgradeAppFragment> getFragmentClass() {
        return ActiveUpgradeAppFragment.class;
    }

}
