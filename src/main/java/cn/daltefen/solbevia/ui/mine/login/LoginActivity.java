/*
 * Hosts the login screen as one LoginFragment, passing along the area code, phone number and code
 * value received in the starting Intent.
 */
package cn.daltefen.solbevia.ui.mine.login;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/login/LoginActivity")
public class LoginActivity extends SingleFragmentActivity<LoginFragment> {

    @Override
    protected LoginFragment createFragmentInstance() {
        // getStringExtra returns null for any extra that is missing, and the fragment receives
        // that null.
        String key_area_code = getIntent().getStringExtra("key_area_code");
        String key_user_phone = getIntent().getStringExtra("key_user_phone");
        String key_vericodek = getIntent().getStringExtra("key_vericodek");
        return LoginFragment.newInstance(key_area_code, key_user_phone, key_vericodek);
    }

    @Override
    protected Class<LoginFragment> getFragmentClass() {
        return LoginFragment.class;
    }

}
