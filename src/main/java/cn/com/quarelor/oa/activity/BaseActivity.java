/*
 * Base for screens that share one action bar, a status-bar colour, an optional secure window and a
 * back-key hook. onCreate sets orientation, status-bar colour and theme from Constant values and
 * the bg_mode preference. It then calls the subclass's initLayout, and only after that looks up
 * the action bar, so every layout must contain R.id.actionBar. The ActionBarListener methods
 * forward straight to that ActionBar. A registered BackListener takes over the back key, and
 * getResources resets the configuration whenever the font scale is not 1.
 */
package cn.com.quarelor.oa.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.com.quarelor.oa.listener.ActionBarListener;
import cn.com.quarelor.oa.listener.BackListener;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.oa.widgets.ActionBar;
import cn.com.quarelor.oa.widgets.ActionBar.Action;
import cn.com.quarelor.spbook.R;

import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseActivity extends FragmentActivity implements
        ActionBarListener {

    protected ActionBar actionBar;
    private BackListener backListener;
    private TextView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果不是平板都使用竖屏
        if (!Constant.PAD_FLAG()) {
            // Phones are locked to portrait; when PAD_FLAG is true the orientation is left
            // unchanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // bg_mode 0, also the default when unset, gives the title_bg colour with
            // light-status-bar icons. Any other value gives a fixed dark colour without them. This
            // runs only on Android 6.0 and newer.
            SharedPreferences sp = getSharedPreferences("oa_preference",
                    MODE_PRIVATE);
            int mode = sp.getInt("bg_mode", 0);
            if (mode == 0) {
                StatusBarCompat.setStatusBarColor(this,
                        ContextCompat.getColor(this, R.color.title_bg), true);
            } else {
                StatusBarCompat.setStatusBarColor(this,
                        Color.parseColor("#001830"), false);
            }
        }

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is set only
        // when the value is 1, and the default is 0.
        if (Constant.getValue("FLAG_SECURE", 0) == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Uses the same bg_mode rule to pick the light or dark base theme, but only when THEME is
        // 1, and on every SDK version.
        if (Constant.getValue("THEME", 0) == 1) {
            SharedPreferences sp = getSharedPreferences("oa_preference",
                    MODE_PRIVATE);
            int mode = sp.getInt("bg_mode", 0);
            if (mode == 0) {
                setTheme(R.style.oa_AppLignBaseTheme);
            } else {
                setTheme(R.style.oa_AppDarkBaseTheme);

            }
        }
        // initLayout must set the content view, or findViewById returns null and every action-bar
        // method below would throw.
        initLayout();
        actionBar = (ActionBar) findViewById(R.id.actionBar);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置ContentLayout
     */
    public abstract void initLayout();

    /**
     * Only one listener is held, so a second call replaces the first. While it is set,
     * dispatchKeyEvent hands the back key to it.
     */
    public void addBaclListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void removeBaclListener() {
        this.backListener = null;
    }

    public void initLoadImg(TextView view) {
    }

    /**
     * Both show and dismiss do nothing while loadView is null.
     */
    public void dismissLoadImg() {
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    public void showLoadImg() {
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Each action-bar method needs onCreate to have already assigned actionBar.
     */
    @Override
    public void hideLeftView() {
        actionBar.getLeftView().setVisibility(View.GONE);
    }

    @Override
    public void changeTitle(String title) {
        actionBar.setTitle(title);
    }

    @Override
    public EditText setSearch(Action action) {

        return actionBar.setSearchAction(action);
    }

    @Override
    public View addRightAction(Action action) {

        return actionBar.addRightAction(action);
    }

    @Override
    public void removeRightActions() {
        actionBar.removeRightActions();
    }

    @Override
    public void setHomeAction(Action action) {
        actionBar.setHomeAction(action);
    }

    @Override
    public void hideActionBar() {
        actionBar.hideActionBar();
    }

    @Override
    public void openMenu() {
    }

    @Override
    public OkHttpUtils getHttpClient() {

        // Returns the library's shared singleton rather than a client per activity.
        return OkHttpUtils.getInstance();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (backListener != null) {
            // Only the key-up of BACK is consumed; its key-down and all other keys still reach
            // super. Returning true skips the default back handling, so the listener decides
            // whether the activity finishes.
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                backListener.onBackListener();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any scale other than 1, such as 1.3 from a large system font, is reset. setToDefaults
        // puts fontScale back to 1 and updateConfiguration applies it, so text ignores the user's
        // font size. At 1 nothing changes.
        if (res.getConfiguration().fontScale != 1) {// 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
