/*
 * Hosts CancellationVerifyFragment as the only fragment of an activity opened through the ARouter
 * path below, built on NoSwipeBackSingleFragmentActivity rather than SingleFragmentActivity.
 */
package cn.daltefen.solbevia.ui.mine.cancellationverify;

import cn.daltefen.solbevia.ui.base.ui.NoSwipeBackSingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/CancellationVerifyActivity")
public class CancellationVerifyActivity extends NoSwipeBackSingleFragmentActivity<CancellationVerifyFragment> {
    @Override
    protected Class<CancellationVerifyFragment> getFragmentClass() {
        return CancellationVerifyFragment.class;
    }

    @Override
    protected CancellationVerifyFragment createFragmentInstance() {
        return CancellationVerifyFragment.newInstance();
    }
}
