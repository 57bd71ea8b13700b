/*
 * Screen reachable through the "/ui/MyMessageActivity" route that hosts a single
 * MyMessageFragment. It passes along the unread-notice count from the "key_notice_num" extra,
 * which is 0 when the extra is absent.
 */
package cn.daltefen.solbevia.ui.mine.mymessage;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Description  我的通知界面
 */
@Route(path = "/ui/MyMessageActivity")
public class MyMessageActivity extends SingleFragmentActivity<MyMessageFragment> {
    @Override
    protected MyMessageFragment createFragmentInstance() {
        return MyMessageFragment.newInstance(getIntent().getIntExtra("key_notice_num", 0));
    }

    @Override
    protected Class<MyMessageFragment> getFragmentClass() {
        return MyMessageFragment.class;
    }
}
