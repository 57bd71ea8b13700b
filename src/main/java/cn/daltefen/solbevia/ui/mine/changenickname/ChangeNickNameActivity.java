/*
 * Routes "/ui/ChangeNickNameActivity" to a host activity whose single fragment is a
 * ChangeNickNameFragment, with the two overrides giving the base class a fresh instance and its
 * class.
 */
package cn.daltefen.solbevia.ui.mine.changenickname;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/ChangeNickNameActivity")
public class ChangeNickNameActivity extends SingleFragmentActivity<ChangeNickNameFragment> {

    @Override
    protected ChangeNickNameFragment createFragmentInstance() {
        return ChangeNickNameFragment.newInstance();
    }

    @Override
    protected Class<ChangeNickNameFragment> getFragmentClass() {
        return ChangeNickNameFragment.class;
    }
}
