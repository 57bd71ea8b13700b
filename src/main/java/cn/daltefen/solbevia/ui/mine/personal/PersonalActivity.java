/*
 * Hosts a PersonalFragment at the routed path. newInstance takes no extras, because the fragment
 * reads the user from the login session itself.
 */
package cn.daltefen.solbevia.ui.mine.personal;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/PersonalActivity")
public class PersonalActivity extends SingleFragmentActivity<PersonalFragment> {

    @Override
    protected PersonalFragment createFragmentInstance() {
        return PersonalFragment.newInstance();
    }

    @Override
    protected Class<PersonalFragment> getFragmentClass() {
        return PersonalFragment.class;
    }
}
