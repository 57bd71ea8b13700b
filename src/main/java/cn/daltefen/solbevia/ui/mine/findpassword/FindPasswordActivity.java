/*
 * Opens the password reset screen at its ARouter route, copying the phone and area code intent
 * extras, under the same keys, into the arguments of the single FindPasswordFragment it hosts.
 */
package cn.daltefen.solbevia.ui.mine.findpassword;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * <p>
 * 找回密码页面
 * </p>
 */
@Route(path = "/ui/FindPasswordActivity")
public class FindPasswordActivity extends SingleFragmentActivity<FindPasswordFragment> {
    @Override
    protected Class<FindPasswordFragment> getFragmentClass() {
        return FindPasswordFragment.class;
    }

    @Override
    protected FindPasswordFragment createFragmentInstance() {
        return FindPasswordFragment.newInstance(getIntent().getStringExtra("key_user_phone"), getIntent().getStringExtra("key_area_code"));
    }
}
