/*
 * Screen routed by ARouter at /post/ppzxCalendarNews/PpzxCalendarNewsNormActivity that hosts one
 * PpzxCalendarNewsNormFragment. The fragment is created from the launching intent, so the intent's
 * extras become its arguments.
 */
package cn.daltefen.solbevia.post.news.ppzxCalendarNews;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/ppzxCalendarNews/PpzxCalendarNewsNormActivity")
public class PpzxCalendarNewsNormActivity extends SingleFragmentActivity<PpzxCalendarNewsNormFragment> {

    @Override
    protected PpzxCalendarNewsNormFragment createFragmentInstance() {
        return PpzxCalendarNewsNormFragment.newInstance(getIntent());
    }

    @Override
    protected Class<PpzxCalendarNewsNormFragment> getFragmentClass() {
        return PpzxCalendarNewsNormFragment.class;
    }
}
