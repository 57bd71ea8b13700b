/*
 * Optional-update dialog built on UpdateAppBaseFragment: the title shows the version name, and the
 * update notes appear either as one short line or as a newline-joined list in a scroll view.
 * Cancel and upgrade are both throttled per view id, both store the version as ignored when the
 * "don't remind" toggle is selected, and both dismiss. Upgrade first calls doUpgrade, so the base
 * class records the request and notifies its listener before dismissal.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.VersionInfo;

import java.util.ArrayList;

import util.throttle.RepeatCallGuard;

public class CommonUpgradeAppFragment extends UpdateAppBaseFragment {
    protected View cancelView;
    protected TextView titleView;
    protected ScrollView scrollView;
    protected TextView descView;
    protected TextView infoView;
    protected TextView upgradeView;
    protected View notPromptView;
    protected ImageView noRemindBox;

    private void onCancelClicked(View view) {
        // RepeatCallGuard is keyed by the view id; a throttled repeat tap returns without doing
        // anything.
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        saveIgnoreVersion();
        dismiss();
    }

    private void onUpgradeClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        doUpgrade();
        saveIgnoreVersion();
        dismiss();
    }

    public static CommonUpgradeAppFragment newInstance(VersionInfo versionInfo) {
        Bundle args = new Bundle();
        args.putParcelable("version_info_key", versionInfo);

        CommonUpgradeAppFragment fragment = new CommonUpgradeAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 缓存要忽略的版本号
     */
    private void saveIgnoreVersion() {
        // Saves only when the toggle is selected and the version code is a non-empty run of
        // digits; for example "120" is stored as 120, while "1.2" is skipped.
        if (noRemindBox.isSelected() && !TextUtils.isEmpty(versionInfo.getVersionCode())
                && TextUtils.isDigitsOnly(versionInfo.getVersionCode())) {
            BaseSpApp.setIgnoreAppVersion(Integer.parseInt(versionInfo.getVersionCode()));
        }
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        cancelView = v.findViewById(R.id.cancel);
        titleView = v.findViewById(R.id.upgrade_title);
        scrollView = v.findViewById(R.id.scroll_view);
        descView = v.findViewById(R.id.upgrade_des);
        infoView = v.findViewById(R.id.upgrade_info);
        upgradeView = v.findViewById(R.id.upgrade_now);
        notPromptView = v.findViewById(R.id.this_version_not_prompt);
        noRemindBox = v.findViewById(R.id.no_remind);

        cancelView.setOnClickListener(this::onCancelClicked);
        upgradeView.setOnClickListener(this::onUpgradeClicked);
        // noRemindBox's selected state acts as a checkbox, and tapping the whole "not prompt" row
        // flips it.
        notPromptView.setOnClickListener(view -> noRemindBox.setSelected(!noRemindBox.isSelected()));
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        titleView.setText(getString(R.string.discover_new_version_with, versionInfo.getVersionName()));

        // getUpdateDesc() must be non-null; an empty list takes the else branch and sets empty
        // text.
        ArrayList<String> des = versionInfo.getUpdateDesc();
        int size = des.size();

        // 如果只有一条升级说明且字数不多，那么走这里
        if (size == 1 && des.get(0)
                .length() <= 11) {
            descView.setText(des.get(0));
            scrollView.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
        } else {
            StringBuilder infoContent = new StringBuilder();
            // Joins the notes with newlines and no trailing break: ["A", "B", "C"] becomes
            // "A\nB\nC". This branch leaves visibility to the layout.
            for (int i = 0; i < size; i++) {
                infoContent.append(des.get(i))
                        .append((i == (size - 1)) ? "" : "\n");
            }
            infoView.setText(infoContent.toString());
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_common_upgrade_app;
    }
}
