/*
 * Shows the about screen: the app version, links to the user agreement, privacy policy and user
 * instructions, and a record line that opens a web page. bindView looks up the views and wires
 * their clicks. initViewComponent then fills in the version and, from the cached welcome config,
 * may replace the record text and the url field. The record click reads url at tap time, so a
 * value set after binding is the one opened. The three document links drop repeated taps through
 * RepeatCallGuard, keyed by the tapped view's id.
 */
package cn.daltefen.solbevia.ui.mine.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.AppUrlConfig;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;

import util.throttle.RepeatCallGuard;

public class AboutFragment extends BaseFragment {
    public View fakeStatusBar;

    public TextView backButton;

    public TextView versionText;

    public RelativeLayout userTipLayout;

    public RelativeLayout secretLayout;

    public RelativeLayout instructionLayout;

    public TextView icpText;

    /**
     * Default address for the record link; initViewComponent overwrites it only when the cached
     * config holds a non-empty record URL.
     */
    public String url = "https://beian.miit.gov.cn";

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void goBack(){
        finishActivity();
    }

    /**
     * A throttled repeat tap returns before anything is built; otherwise an AdInfo carrying the
     * agreement page URL from AppUrlConfig goes to RouterUtils with the agreement title string.
     */
    public void openUserAgreement(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) return;
        //跳转用户服务协议
        AdInfo adInfo = new AdInfo();
        adInfo.setClick(AppUrlConfig.getPageUrl("agreement.html"));
        RouterUtils.switchToInsideWebTitle(adInfo,getString(R.string.fragment_about_user_tip));
    }

    public void openPrivacyPolicy(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) return;
        //跳转隐私协议
        RouterUtils.switchToPrivacyPolicy(getString(R.string.fragment_about_secret));
    }

    /**
     * Same throttle guard as the other links, then routes to the user tip page keyed by the
     * user_instruction identifier.
     */
    public void openUserInstruction(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) return;
        //跳转用户说明
        RouterUtils.switchToUserTip("user_instruction");
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        backButton = view.findViewById(R.id.activity_about_iv_back);
        versionText = view.findViewById(R.id.tv_version);
        RelativeLayout versionLayout = view.findViewById(R.id.rl_version);
        userTipLayout = view.findViewById(R.id.rl_user_tip);
        secretLayout = view.findViewById(R.id.rl_secret);
        instructionLayout = view.findViewById(R.id.rl_instruction);
        TextView copyrightText = view.findViewById(R.id.tv_copyright);
        icpText = view.findViewById(R.id.tv_icp);
        // The record-line listener reads the url field when clicked, not when it is set up, so a
        // config URL assigned later in initViewComponent is the one opened.
        backButton.setOnClickListener(v -> goBack());
        userTipLayout.setOnClickListener(v -> openUserAgreement(v));
        secretLayout.setOnClickListener(v -> openPrivacyPolicy(v));
        instructionLayout.setOnClickListener(v -> openUserInstruction(v));
        // 打开Beian的网页
        icpText.setOnClickListener(v -> RouterUtils.switchToWebBeian(getContext(), url));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar)
            .statusBarDarkFontOrAlpha(true)
            .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // 设置版本号
        versionText.setText(StringUtils.isNull(
            AppUtils.getAppVersionName()));
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        // The welcome info or its config may be absent; in that case the layout's record text and
        // the default url stay.
        if (welcomeInfo!=null&&welcomeInfo.getConfig()!=null){
            String websiteRecordName = welcomeInfo.getConfig().getWebsiteRecordName();
            String websiteRecordUrl = welcomeInfo.getConfig().getWebsiteRecordUrl();
            // Each value is applied only if non-empty, so a blank name keeps the layout text and a
            // blank URL keeps the default address.
            if (!TextUtils.isEmpty(websiteRecordName)) {
                icpText.setText(websiteRecordName);
            }
            if (!TextUtils.isEmpty(websiteRecordUrl)) {
                url = websiteRecordUrl;
            }
        }

    }
}
