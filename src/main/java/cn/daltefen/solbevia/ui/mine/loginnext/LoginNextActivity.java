/*
 * Registers this screen under an ARouter path and gives the single-fragment bottom activity base
 * the LoginNextFragment class, plus a fresh instance from its factory.
 */
package cn.daltefen.solbevia.ui.mine.loginnext;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentBottomActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/loginnext/LoginNextActivity")
public class LoginNextActivity extends SingleFragmentBottomActivity<LoginNextFragment> {

    @Override
    protected Class<LoginNextFragment> getFragmentClass() {
        return LoginNextFragment.class;
    }

    @Override
    protected LoginNextFragment createFragmentInstance() {
        return LoginNextFragment.newInstance();
    }
}
