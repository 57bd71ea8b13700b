/*
 * Hosts KnowNormFragment just as KnowNormActivity does, but under route
 * "/post/KnowNormBottomActivity" and on the SingleFragmentSpecialActivity base.
 */
package cn.daltefen.solbevia.post.news.konw;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentSpecialActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/KnowNormBottomActivity")
public class KnowNormBottomActivity extends SingleFragmentSpecialActivity<KnowNormFragment> {

    @Override
    protected KnowNormFragment createFragmentInstance() {
        return KnowNormFragment.newInstance(getIntent());
    }

    @Override
    protected Class<KnowNormFragment> getFragmentClass() {
        return KnowNormFragment.class;
    }

}
