/*
 * Base for the app's screens. onCreate applies the secure-window flag, portrait lock, status bar
 * colour and stored font scale. onResume registers a local receiver that closes the screen on the
 * action-bar back action and, once per creation, attaches the title bar through ActionBarService
 * when the subclass implements ConfigureTitleBar. onPause unregisters the receiver and onDestroy
 * releases the ActionBarService reference. A lazily created ProgressDialog is shared by the show,
 * dismiss and message helpers.
 */
package cn.com.quarelor.ldbook;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.service.ActionBarService;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.githang.statusbar.StatusBarCompat;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Cleared in onCreate and set on the first attach, so later onResume calls do not attach the
     * title bar again.
     */
    private boolean isConfigure;
    protected ProgressDialog progressDialog;

    // ****广播开始****
    private BroadcastReceiver mBackBtnReceiver = new BroadcastReceiver() {

        // Closes with the same slide animation as onBackPressed. The receiver is registered only
        // between onResume and onPause, so the broadcast reaches only a resumed activity.
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
    };

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取字体大小
     */
    public void initFontScales() {

        //存储文件名为sharedziti  打开方式为.MODE_PRIVATE：指定该SharedPreferences数据只能被本应用程序读取、写入。
        SharedPreferences sharedPreferences = getSharedPreferences("sharedziti", MODE_PRIVATE);
        //取出字体大小数据，有文件就取出；没有就默认为1.0F，即大小不变
        float f = sharedPreferences.getFloat("zt", 1.0f);

        // The stored scale replaces the current configuration's font scale. The default of 1.0
        // leaves text at its normal size.
        Configuration configuration = getResources().getConfiguration();
        //将获取的值设置为configuration的字体缩放大小
        configuration.fontScale = f;

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Text density follows the chosen scale. For example, fontScale 1.2 with density 3.0 gives
        // scaledDensity 3.6.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // This runs at the end of onCreate. Subclasses call super.onCreate before setContentView,
        // so their layouts inflate with the scaled font.
        BaseActivity.this.getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断FLAG_SECURE的值，如果是1则不保留截屏
        int isFlagSecureOpen = Constant.getValue("FLAG_SECURE", 0);

        // If the key is missing, the default of 0 leaves screenshots allowed.
        if(isFlagSecureOpen==1){
            /*禁止截屏功能*/
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Screens are locked to portrait unless PAD_FLAG reports a tablet.
        if (!Constant.PAD_FLAG()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The status bar is recoloured only on API 23 and above and only in light mode (bg_mode
        // 0). Dark mode keeps the default bar.
        if(Build.VERSION.SDK_INT>=23){
            SharedPreferences sharedPreferences1 = getSharedPreferences("oa_preference",MODE_PRIVATE);
            //如果为0 则是浅色 如果为1则深色模式，根据这个来显示不同的状态栏
            int bgmode = sharedPreferences1.getInt("bg_mode",0);
            if(bgmode==0){
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.title_bg), true);
            }
        }

        isConfigure = false;

        initFontScales();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not this activity attached a title bar.
        ActionBarService.getInstance().releaseReference();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBackBtnReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(mBackBtnReceiver,
                        new IntentFilter(
                                "cn.com.quarelor.im.action_bar_back_click"));
        // The receiver is still registered on every resume, because onPause always removes it.
        if (isConfigure) {
            return;
        }
        if (this instanceof ConfigureTitleBar) {
            isConfigure = true;
            ActionBarService.getInstance().attach((ConfigureTitleBar) this,
                    findViewById(R.id.action_bar));
        }
    }

    /**
     * Does nothing until a show call has created the dialog.
     */
    protected void setProgressDialogMsg(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
        }
    }

    /**
     * The message is set only when the dialog is first created. Later calls with other text keep
     * the old message, so setProgressDialogMsg is needed to change it.
     */
    protected void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(msg);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void setProgressDialogMsg(int resId) {
        if (progressDialog != null) {
            progressDialog.setMessage(getString(resId));
        }
    }

    /**
     * Unlike the String version, this resets the message each time a hidden dialog is shown.
     */
    protected void showProgressDialog(int resId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(resId));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getString(resId));
            progressDialog.show();
        }
    }
}
