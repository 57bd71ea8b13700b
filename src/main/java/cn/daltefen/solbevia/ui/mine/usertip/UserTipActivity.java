/*
 * Hosts UserTipFragment as an ARouter destination. It hands the intent's "key_mine_user_id" string
 * extra to the fragment, which picks the page from it.
 */
package cn.daltefen.solbevia.ui.mine.usertip;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/UserTipActivity")
public class UserTipActivity extends SingleFragmentActivity<UserTipFragment> {
    @Override
    protected UserTipFragment createFragmentInstance() {
        return UserTipFragment.newInstance(getIntent().getStringExtra("key_mine_user_id"));
    }

    @Override
    protected Class<UserTipFragment> getFragmentClass() {
        return UserTipFragment.class;
    }
}
