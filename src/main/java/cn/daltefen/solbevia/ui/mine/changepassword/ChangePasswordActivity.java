/*
 * Routes "/ui/ChangePasswordActivity" to a host activity whose only fragment is a
 * ChangePasswordFragment, with the overrides supplying the base class a new instance and the
 * fragment's class.
 */
package cn.daltefen.solbevia.ui.mine.changepassword;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/ChangePasswordActivity")
public class ChangePasswordActivity extends SingleFragmentActivity<ChangePasswordFragment> {

    @Override
    protected ChangePasswordFragment createFragmentInstance() {
        return ChangePasswordFragment.newInstance();
    }

    @Override
    protected Class<ChangePasswordFragment> getFragmentClass() {
        return ChangePasswordFragment.class;
    }
}
