/*
 * Under route "/post/KnowNormActivity", hosts a single KnowNormFragment built from this activity's
 * intent extras, and getFragmentClass reports that same class.
 */
package cn.daltefen.solbevia.post.news.konw;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/KnowNormActivity")
public class KnowNormActivity extends SingleFragmentActivity<KnowNormFragment> {

    @Override
    protected KnowNormFragment createFragmentInstance() {
        return KnowNormFragment.newInstance(getIntent());
    }

    @Override
    protected Class<KnowNormFragment> getFragmentClass() {
        return KnowNormFragment.class;
    }

}
