/*
 * Shows a non-cancelable dialog that lets a non-production build pick one of four environment
 * types (0 to 3) and then restarts the app. The choice is stored as a decimal string in a file,
 * which readHandoverType and writeHandoverType touch only when BuildFlavors.isNotProductBuild()
 * holds. initViewComponent preselects the radio button matching the stored type. OK waits 300 ms,
 * maps the checked button back to a type, and restartApp clears user and cache data, writes the
 * type, schedules WelcomeActivity through AlarmManager and exits the process.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.handover;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.ui.splash.welcome.WelcomeActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;

import app.analytics.AnalyticsHelper;
import app.util.BuildFlavors;
import app.util.CacheManager;
import app.util.SafeParser;

import api.AppUrlConfig;

import prefs.store.UserPrefs;
import prefs.store.ZxtUserPrefs;

/**
 * 版本切换弹框
 */
public class AppHandoverFragment extends BaseDialogFragment {

    public static int handoverType = -1;
    public TextView titleView;
    public TextView cancelView;
    public TextView okView;
    public RadioGroup radioGroup;

    /**
     * 读取切换类型
     *
     * @return 环境类型
     */
    public static int readHandoverType() {
        // Product builds skip the file and return -1, which initViewComponent treats like 0 by
        // checking radio0.
        if (BuildFlavors.isNotProductBuild()) {
            String typeText = FileIOUtils.readFile2String(getHandoverFile());
            // The emptiness test must come first because isDigitsOnly("") is true; a file holding
            // "2" yields 2, while a missing, empty or non-numeric file such as "abc" falls back to
            // AppUrlConfig.getEnvironmentCode().
            return !TextUtils.isEmpty(typeText) && TextUtils.isDigitsOnly(typeText)
                    ? SafeParser.parseIntOrZero(typeText) : AppUrlConfig.getEnvironmentCode();
        }
        return -1;
    }

    /**
     * 写入切换类型
     *
     * @param type 环境类型
     */
    public static void writeHandoverType(int type) {
        // In product builds nothing is written, so the chosen type is not persisted.
        if (BuildFlavors.isNotProductBuild()) {
            FileIOUtils.writeFileFromString(getHandoverFile(), String.valueOf(type));
        }
    }

    /**
     * 获取文件
     *
     * @return 文件
     */
    public static File getHandoverFile() {
        // The path is the app data directory (the cache directory's parent) plus
        // "handover/handover.type", so the file sits beside the cache directory, not inside it.
        return new File(PaperApp.appContext.getCacheDir()
                .getParentFile() + File.separator + "handover", "handover.type");
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_app_handover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, back and outside taps do nothing; only the cancel or OK buttons
        // close the dialog.
        setStyle(STYLE_NORMAL, R.style.PaperRoundDialog);
        setCancelable(false);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleView = view.findViewById(R.id.title);
        cancelView = view.findViewById(R.id.cancel);
        okView = view.findViewById(R.id.ok);
        radioGroup = view.findViewById(R.id.radioGroup);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        titleView.setText(R.string.app_handover_msg);
        okView.setOnClickListener(this::onOkClick);
        cancelView.setOnClickListener(this::onCancelClick);

        // Types 1 to 3 check radio1 to radio3; any other value, including -1 and 0, checks radio0.
        int type = readHandoverType();
        if (type == 1) {
            ((RadioButton) radioGroup.findViewById(R.id.radio1)).setChecked(true);
        } else if (type == 2) {
            ((RadioButton) radioGroup.findViewById(R.id.radio2)).setChecked(true);
        } else if (type == 3) {
            ((RadioButton) radioGroup.findViewById(R.id.radio3)).setChecked(true);
        } else {
            ((RadioButton) radioGroup.findViewById(R.id.radio0)).setChecked(true);
        }
    }

    /**
     * 取消
     *
     * @param view 取消按钮
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * 确认
     *
     * @param view 确认按钮
     */
    private void onOkClick(View view) {
        // The checked button is read only when the delayed confirm runs, 300 ms after the click,
        // not at click time.
        postDelayed(this::onConfirmChoice, 300L);
    }

    /**
     * 确认选择
     */
    private void onConfirmChoice() {
        // This mirrors the mapping in initViewComponent; when no button is checked the id is -1
        // and the type falls to 0.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        int type;
        if (checkedId == R.id.radio1) {
            type = 1;
        } else if (checkedId == R.id.radio2) {
            type = 2;
        } else if (checkedId == R.id.radio3) {
            type = 3;
        } else {
            type = 0;
        }
        restartApp(type);
    }

    /**
     * 重启应用
     *
     * @param type 切换的环境
     */
    protected void restartApp(int type) {
        // If the fragment is detached or no alarm service exists, it returns before clearing
        // anything or writing the type.
        Context context = getContext();
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // 清除用户信息
        UserPrefs.clearUserInfo();
        ZxtUserPrefs.clearZxtUserInfo();
        // This runs before the process is killed by exitApp below.
        AnalyticsHelper.trackProcessKill(context);
        // 清除缓存信息
        CacheManager.clearAllCaches();
        // Storage is set up again right after the caches are wiped.
        CacheManager.initStorage();
        // 先写入版本类型
        writeHandoverType(type);
        Intent restartIntent = new Intent(context, WelcomeActivity.class);
        // The fragment's hashCode is the request code; FLAG_CANCEL_CURRENT replaces any pending
        // intent with the same code, and FLAG_IMMUTABLE, which exists only from API 23 (M), is
        // added there.
        PendingIntent pi = PendingIntent.getActivity(context, hashCode(), restartIntent,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PendingIntent.FLAG_CANCEL_CURRENT :
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC uses wall-clock time and does not wake the device; the alarm fires about 100 ms
        // later, after exitApp has ended the process, and launches WelcomeActivity in a new one.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pi);
        AppUtils.exitApp();
    }
}
