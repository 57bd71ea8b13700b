/*
 * Routed screen that hosts one MemberMainPageFragment, built from the user id and tab type extras
 * of the launching intent under the fragment's own keys.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/MemberMainPageActivity")
public class MemberMainPageActivity extends SingleFragmentActivity<MemberMainPageFragment> {
    @Override
    protected MemberMainPageFragment createFragmentInstance() {
        // Missing extras come back as null and are passed on unchanged.
        return MemberMainPageFragment.newInstance(getIntent().getStringExtra(MemberMainPageFragment.KEY_MINE_USER_ID),getIntent().getStringExtra(MemberMainPageFragment.KEY_MINE_TAB_TYPE));
    }

    @Override
    protected Class<MemberMainPageFragment> getFragmentClass() {
        return MemberMainPageFragment.class;
    }
}
