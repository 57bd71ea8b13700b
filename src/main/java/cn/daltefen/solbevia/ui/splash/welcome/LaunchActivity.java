/*
 * Launch-screen entry that keeps the WelcomeActivity flow and gates the analytics and push helpers
 * on the privacy consent stored in BaseSpApp. On API 19 and up it makes the status bar
 * translucent, and it finishes itself when ActivityTracker.isTop returns false.
 */
package cn.daltefen.solbevia.ui.splash.welcome;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.activity.ActivityTracker;

import cn.daltefen.solbevia.app.BaseSpApp;

public class LaunchActivity extends WelcomeActivity {

    @TargetApi(19)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // analytics and push helpers are only enabled once the privacy policy was accepted
        mPrivacyAgreed = BaseSpApp.getHasAgreePrivacyPolicyGuide();

        super.onCreate(savedInstanceState);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setFitsSystemWindows(true);
        }

        // This runs after all setup, so the activity is fully created before it closes.
        if (!ActivityTracker.isTop(this)) {
            finish();
        }
    }

    private boolean mPrivacyAgreed;

    @Override
    public boolean enableAnalyticsHelper() {
        return mPrivacyAgreed;
    }

    @Override
    public boolean enablePushHelper() {
        return mPrivacyAgreed;
    }
}
