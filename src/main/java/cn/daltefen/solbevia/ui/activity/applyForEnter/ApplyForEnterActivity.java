/*
 * Screen that shows ApplyForEnterFragment through SingleFragmentBottomActivity and is reachable by
 * the ARouter path "/ui/ApplyForEnterActivity". It creates the fragment with no arguments and
 * turns the immersion bar off.
 */
package cn.daltefen.solbevia.ui.activity.applyForEnter;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentBottomActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @desc 申请入驻
 */
@Route(path = "/ui/ApplyForEnterActivity")
public class ApplyForEnterActivity extends SingleFragmentBottomActivity<ApplyForEnterFragment> {

    @Override
    protected ApplyForEnterFragment createFragmentInstance() {
        return ApplyForEnterFragment.newInstance();
    }

    @Override
    protected Class<ApplyForEnterFragment> getFragmentClass() {
        return ApplyForEnterFragment.class;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
