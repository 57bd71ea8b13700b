/*
 * Shows the feedback screen at its ARouter route by hosting one FeedbackFragment, handing the base
 * activity both the fragment class and a fresh instance from newInstance.
 */
package cn.daltefen.solbevia.ui.mine.feedback;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentBottomActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/FeedbackActivity")
public class FeedbackActivity extends SingleFragmentBottomActivity<FeedbackFragment> {
    @Override
    protected Class<FeedbackFragment> getFragmentClass() {
        return FeedbackFragment.class;
    }

    @Override
    protected FeedbackFragment createFragmentInstance() {
        return FeedbackFragment.newInstance();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
