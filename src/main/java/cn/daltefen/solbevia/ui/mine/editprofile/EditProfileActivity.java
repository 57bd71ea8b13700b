/*
 * Routed screen that hosts a single EditProfileFragment. The base activity gets both the instance
 * to show and its class from the two overrides.
 */
package cn.daltefen.solbevia.ui.mine.editprofile;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/EditProfileActivity")
public class EditProfileActivity extends SingleFragmentActivity<EditProfileFragment> {

    @Override
    protected EditProfileFragment createFragmentInstance() {
        return EditProfileFragment.newInstance();
    }

    @Override
    protected Class<EditProfileFragment> getFragmentClass() {
        return EditProfileFragment.class;
    }
}
