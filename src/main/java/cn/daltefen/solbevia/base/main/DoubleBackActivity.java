/*
 * Makes back require two presses within 2000 ms to finish the activity; the first press shows a
 * toast and starts the window. Subclasses can switch this off and fall back to normal back
 * handling.
 */
package cn.daltefen.solbevia.base.main;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseActivity;

import com.blankj.utilcode.util.ToastUtils;

public abstract class DoubleBackActivity extends BaseActivity {
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressedSupport() {
        if (isDoubleBackExitEnabled()) {
            // With lastBackPressTime 0 the first press always toasts; a press 1500 ms later
            // finishes, while 2500 ms later toasts again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShort(R.string.press_again_exit);
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    protected boolean isDoubleBackExitEnabled() {
        return true;
    }
}
