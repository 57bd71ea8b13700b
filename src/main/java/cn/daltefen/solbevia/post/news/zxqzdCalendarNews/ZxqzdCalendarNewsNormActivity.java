/*
 * Screen routed by ARouter at /post/zxqzdCalendarNews/ZxqzdCalendarNewsNormActivity that hosts one
 * ZxqzdCalendarNewsNormFragment. The fragment is created from the launching intent, so the
 * intent's extras become its arguments.
 */
package cn.daltefen.solbevia.post.news.zxqzdCalendarNews;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/zxqzdCalendarNews/ZxqzdCalendarNewsNormActivity")
public class ZxqzdCalendarNewsNormActivity extends SingleFragmentActivity<ZxqzdCalendarNewsNormFragment> {
    @Override
    protected ZxqzdCalendarNewsNormFragment createFragmentInstance() {
        return ZxqzdCalendarNewsNormFragment.newInstance(getIntent());
    }

    @Override
    protected Class<ZxqzdCalendarNewsNormFragment> getFragmentClass() {
        return ZxqzdCalendarNewsNormFragment.class;
    }
}
