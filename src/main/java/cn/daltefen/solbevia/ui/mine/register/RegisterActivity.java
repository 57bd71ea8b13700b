/*
 * Hosts a RegisterFragment as this screen's single fragment and hands it any area code passed in
 * the launching Intent.
 */
package cn.daltefen.solbevia.ui.mine.register;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentBottomActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/register/RegisterActivity")
public class RegisterActivity extends SingleFragmentBottomActivity<RegisterFragment> {

    @Override
    protected Class<RegisterFragment> getFragmentClass() {
        return RegisterFragment.class;
    }

    @Override
    protected RegisterFragment createFragmentInstance() {
        // A missing extra yields null, which the fragment ignores and so keeps the layout's own
        // area-code text.
        String areaCode = getIntent().getStringExtra("key_area_code");
        return RegisterFragment.newInstance(areaCode);
    }
}
