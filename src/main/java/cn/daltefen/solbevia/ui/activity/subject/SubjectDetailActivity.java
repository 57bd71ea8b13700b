/*
 * Routed screen that hosts one SubjectDetailFragment, passing on the subject id it was started
 * with.
 */
package cn.daltefen.solbevia.ui.activity.subject;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/SubjectDetailActivity")
public class SubjectDetailActivity extends SingleFragmentActivity<SubjectDetailFragment> {
    @Override
    protected Class<SubjectDetailFragment> getFragmentClass() {
        return SubjectDetailFragment.class;
    }

    @Override
    protected SubjectDetailFragment createFragmentInstance() {
        // The intent extra uses the fragment's own key; a missing extra passes null through to the
        // fragment's arguments.
        return SubjectDetailFragment.newInstance(getIntent().getStringExtra(SubjectDetailFragment.KEY_CONT_ID));
    }
}
