/*
 * Handles back in a fragment: two presses within 2000 ms finish the host activity, a single press
 * shows a toast. Subclasses can disable this to use normal handling.
 */
package cn.daltefen.solbevia.base.main;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;

import com.blankj.utilcode.util.ToastUtils;

public abstract class DoubleBackFragment extends BaseFragment {
    private long lastBackPressTime = 0;

    @Override
    public boolean onBackPressedSupport() {
        if (isDoubleBackExitEnabled()) {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                _mActivity.finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShort(R.string.press_again_exit);
            }
            // Both branches report the event consumed, so the host does not also act on the press.
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    protected boolean isDoubleBackExitEnabled() {
        return true;
    }
}
