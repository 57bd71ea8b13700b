/*
 * Gesture check screen: reads the saved pattern string from the private "LOGIN_PREFERENCE"
 * preferences and decodes it into a list of cells. It then listens to the pattern view and closes
 * only when a drawn pattern equals the saved one; any other pattern switches the view to its wrong
 * display mode.
 */
package cn.com.quarelor.ldbook.gesturelock.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import cn.com.quarelor.ldbook.gesturelock.LockPatternView;
import cn.com.quarelor.spbook.R;

import java.util.List;

/**
 * 手势登录
 */
public class GestureLockFragment extends FragmentActivity implements
        LockPatternView.OnPatternListener {

    /**
     * Decoded from "lock_key" and compared with List.equals, so a drawn pattern matches only with
     * the same cells in the same order and count.
     */
    private List<LockPatternView.Cell> lockPattern;
    private LockPatternView lockPatternView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gesture_lock_layout);
        SharedPreferences sp = getSharedPreferences(
                "LOGIN_PREFERENCE", Context.MODE_PRIVATE);
        String lockKey = sp.getString("lock_key", null);
        // With no saved key, onBackPressed is called directly, which bypasses the onKeyDown
        // intercept below; the view and listener are never set up on this path.
        if (lockKey == null) {
            onBackPressed();
        } else {
            lockPattern = LockPatternView.stringToPattern(lockKey);
            lockPatternView = (LockPatternView) findViewById(R.id.gesture_lock);
            lockPatternView.setOnPatternListener(this);
        }
    }

    /** 屏蔽返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the screen open until a pattern matches.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    /**
     * Runs once the user finishes a pattern; the three callbacks above do nothing.
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // 验证成功
        if (pattern.equals(lockPattern)) {
            finish();
        }
        // 验证失败
        else {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
    }

}
