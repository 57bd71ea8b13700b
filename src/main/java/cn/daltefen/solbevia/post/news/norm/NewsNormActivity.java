/*
 * Screen routed by ARouter at /post/NewsNormActivity that hosts one NewsNormFragment, built from
 * the launching intent so that every intent extra becomes a fragment argument.
 */
package cn.daltefen.solbevia.post.news.norm;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/NewsNormActivity")
public class NewsNormActivity extends SingleFragmentActivity<NewsNormFragment> {

    @Override
    protected NewsNormFragment createFragmentInstance() {
        return NewsNormFragment.newInstance(getIntent());
    }

    @Override
    protected Class<NewsNormFragment> getFragmentClass() {
        return NewsNormFragment.class;
    }
}
