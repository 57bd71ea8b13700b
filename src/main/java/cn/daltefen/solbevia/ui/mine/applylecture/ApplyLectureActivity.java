/*
 * Registers the lecture application screen under a router path and hosts one ApplyLectureFragment,
 * giving the generic single-fragment host both a new instance and the fragment class.
 */
package cn.daltefen.solbevia.ui.mine.applylecture;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/ApplyLectureActivity")
public class ApplyLectureActivity extends SingleFragmentActivity<ApplyLectureFragment>{
    @Override
    protected ApplyLectureFragment createFragmentInstance() {
        return ApplyLectureFragment.newInstance();
    }

    @Override
    protected Class<ApplyLectureFragment> getFragmentClass() {
        return ApplyLectureFragment.class;
    }
}
