/*
 * Personal "mine" tab: a profile header that depends on login state, a notice badge whose count
 * comes from BraviDexPresenter, and rows that open feedback, news, settings, history, follows,
 * collections, cover stories and identity selection. The presenter is created in onCreate. The
 * login listener is added in initViewComponent, and both are released in onDestroyView. Each time
 * the fragment becomes visible, refreshUserInfo reads the session user again and, if logged in,
 * asks the presenter for counts, which come back through showBraviDex. Most row clicks pass a
 * per-view RepeatCallGuard check and then a login check before routing. Dev and test builds also
 * get long-press tools on the notice, feedback and setting rows.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.main.DoubleBackFragment;
import cn.daltefen.solbevia.bean.BraviDex;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.custom.view.BadgeView;
import cn.daltefen.solbevia.ui.dialog.dialog.handover.AppHandoverFragment;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.util.BuildFlavors;

import app.session.LoginSession;

import app.bravidex.BraviDexPresenter;
import app.bravidex.BraviDexView;

import image.ImageLoader2;

import options.ImageOptions;

import util.throttle.RepeatCallGuard;

public class MineFragment extends DoubleBackFragment implements BraviDexView, LoginSession.LoginStateListener {


    public TextView backView;
    public ImageView userIconView;
    public TextView userNameView;
    public TextView jobView;
    public TextView historyView;
    public TextView focusView;
    public TextView collectionView;
    public BadgeView noticeBadge;
    public ViewGroup noticeLayout;
    public View oneLineView;
    public ViewGroup feedbackLayout;
    public ViewGroup posterLayout;
    public View statusBarView;
    public TextView editView;
    public ViewGroup settingLayout;
    public ViewGroup identityLayout;
    private BraviDexPresenter presenter;
    /**
     * Snapshot of the session user taken by refreshUserInfo; onViewClicked reads the user id from
     * it.
     */
    private UserInfo userInfo;
    /**
     * Letter part of the last count received, passed on to My News; it stays 0 until showBraviDex
     * has run.
     */
    private int letterMark = 0;

    /**
     * 刷新数据
     */
    private void refreshUserInfo() {
        // The snapshot is taken before the login check, so userInfo is refreshed even when the
        // user is logged out. The check passes false, whereas the click handlers pass true.
        userInfo = LoginSession.getUserInfo();
        if (!hasLogin(false)) {
            jobView.setText(getString(R.string.fragment_personal_click));
            userNameView.setText(getString(R.string.fragment_personal_login));
            editView.setVisibility(View.GONE);
            // When logged out, the avatar is loaded from an empty URI and the badge and identity
            // row are hidden, so a previous user's data does not stay on screen.
            loadHeadImage(userIconView, "");
            noticeBadge.setVisibility(View.GONE);
            if (identityLayout.getVisibility() == View.VISIBLE) {
                identityLayout.setVisibility(View.GONE);
            }
        } else {
            jobView.setText(userInfo.getPerDesc());
            userNameView.setText(userInfo.getSname());
            editView.setVisibility(View.VISIBLE);
            loadHeadImage(userIconView, userInfo.getPic());
            // The identity row and the line above it appear only when the account has a ZxUser
            // whose type ConfigChecks allows to select an identity.
            if(userInfo.getZxUser()!=null && ConfigChecks.canSelectIdentity(userInfo.getZxUser().getUserType())){
                oneLineView.setVisibility(View.VISIBLE);
                identityLayout.setVisibility(View.VISIBLE);
            }else{
                oneLineView.setVisibility(View.GONE);
                identityLayout.setVisibility(View.GONE);
            }
            // Counts are requested only when logged in, so the badge stays hidden for guests.
            presenter.loadBraviDex();
        }
    }

    /**
     * Long-click listener. Returning true consumes the long press in dev and test builds, after
     * copying the device token or reporting that there is none yet. Other builds return false and
     * leave the event unhandled.
     */
    private static boolean copyDeviceToken(View view) {
        if (BuildFlavors.isDevOrTestBuild()) {
            if (!TextUtils.isEmpty(BaseSpApp.getDeviceToken())) {
                ClipboardUtils.copyText(BaseSpApp.getDeviceToken());
                ToastUtils.showLong("DeviceToken 已经复制到粘贴板");
            } else {
                ToastUtils.showLong("当前尚未获取到DeviceToken");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both the logged-out placeholder and the real avatar go through the same head-image options.
     */
    private void loadHeadImage(ImageView image, String uri) {
        ImageOptions imageOptions = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(uri, image, imageOptions);
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param login 已登录
     */
    @Override
    public void onLoginStateChanged(boolean login) {
        if (login) {
            loadHeadImage(userIconView, LoginSession.getUserInfo().getPic());
        } else {
            userIconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_head_default));
        }
    }

    /**
     * 返回
     */
    public void onBackClicked() {
        finishActivity();
    }

    /**
     * 点击反馈
     */
    public void onFeedbackClicked(View v) {
        // The throttle is keyed by view id, so repeated taps on the same row are dropped before
        // the login check runs.
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        if (hasLogin(true)) {
            RouterUtils.switchToFeedback();
        }
    }

    /**
     * 点击消息
     */
    public void onMyNewsClicked(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        if (hasLogin(true)) {
            // Passes the letter-only part of the count, not the combined badge number.
            RouterUtils.switchToMyNews(letterMark);
        }
    }

    /**
     * 点击设置
     */
    public void onSettingClicked(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        // Settings open without a login check.
        RouterUtils.switchToMoreSetting();
    }

    /**
     * The handover dialog is shown only in dev and test builds; the long-press lambda that calls
     * it returns true in every build.
     */
    public boolean showHandoverDialog() {
        if (BuildFlavors.isDevOrTestBuild()) {
            new AppHandoverFragment()
                    .show(getChildFragmentManager(), AppHandoverFragment.class.getSimpleName());
            return true;
        } else {
            return false;
        }
    }

    /**
     * 实例化View
     *
     * @param view
     */
    @Override
    public void bindView(View view) {
        // The superclass binding runs first, before this fragment looks up its own views.
        super.bindView(view);
        backView = view.findViewById(R.id.activity_personal_iv_back);
        userIconView = view.findViewById(R.id.activity_personal_iv_user);
        userNameView = view.findViewById(R.id.activity_personal_tv_userName);
        jobView = view.findViewById(R.id.activity_personal_tv_job);
        historyView = view.findViewById(R.id.activity_personal_tv_history);
        focusView = view.findViewById(R.id.activity_personal_tv_focus);
        collectionView = view.findViewById(R.id.activity_personal_tv_collection);
        TextView numView = view.findViewById(R.id.activity_personal_tv_num);
        TextView numContentView = view.findViewById(R.id.activity_personal_tv_num_content);
        TextView numUserNameView = view.findViewById(R.id.activity_personal_tv_num_userName);
        TextView numTimeView = view.findViewById(R.id.activity_personal_tv_num_time);
        TextView userNameContentView = view.findViewById(R.id.activity_personal_tv_userName_content);
        ViewGroup applyGroup = view.findViewById(R.id.activity_personal_rl_apply);
        TextView personalTextView = view.findViewById(R.id.activity_personal_tv);
        noticeBadge = view.findViewById(R.id.activity_personal_tv_notice);
        noticeLayout = view.findViewById(R.id.activity_personal_rl_notice);
        oneLineView = view.findViewById(R.id.one_line);
        feedbackLayout = view.findViewById(R.id.activity_personal_rl_feedback);
        posterLayout = view.findViewById(R.id.activity_personal_rl_poster);
        statusBarView = view.findViewById(R.id.fake_statues_bar);
        editView = view.findViewById(R.id.activity_personal_tv_edit);
        settingLayout = view.findViewById(R.id.activity_personal_rl_setting);
        identityLayout = view.findViewById(R.id.rl_select_identity);

        backView.setOnClickListener(v -> onBackClicked());
        editView.setOnClickListener(this::onEditProfileClicked);
        noticeLayout.setOnClickListener(this::onMyNewsClicked);
        noticeLayout.setOnLongClickListener(MineFragment::copyDeviceToken);
        feedbackLayout.setOnClickListener(this::onFeedbackClicked);
        // Long press on the feedback row opens a fixed debug page only in dev and test builds. The
        // lambda still consumes the event in every build.
        feedbackLayout.setOnLongClickListener(v -> {
            onDebugWebClicked(v);
            return true;
        });
        settingLayout.setOnClickListener(this::onSettingClicked);
        settingLayout.setOnLongClickListener(v -> {
            showHandoverDialog();
            return true;
        });

        // Avatar, name and description all open the user's own member page.
        userIconView.setOnClickListener(this::onViewClicked);
        userNameView.setOnClickListener(this::onViewClicked);
        jobView.setOnClickListener(this::onViewClicked);
        historyView.setOnClickListener(this::onHistoryClicked);
        focusView.setOnClickListener(this::onFollowClicked);
        collectionView.setOnClickListener(this::onCollectClicked);
        posterLayout.setOnClickListener(this::onCoverStoryClicked);
        identityLayout.setOnClickListener(this::onImClick);
    }

    @Override
    public void showBraviDex(BraviDex bravidex) {
        // The badge shows letters plus replies. For example, 60 + 50 = 110 is over 99 and shows
        // the letter_num string, 3 + 4 = 7 shows "7", and 0 hides the badge.
        int mark = bravidex.getLetterMark() + bravidex.getReplyedMark();
        letterMark = bravidex.getLetterMark();
        if (mark != 0) {
            noticeBadge.setVisibility(View.VISIBLE);
            if (mark > 99) {
                noticeBadge.setText(getString(R.string.letter_num));
            } else {
                noticeBadge.setText(String.valueOf(mark));
            }
        } else {
            noticeBadge.setVisibility(View.GONE);
        }
    }

    public void onEditProfileClicked(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        if (hasLogin(true)) {
            RouterUtils.switchToEditProfile();
        }
    }

    /**
     * Opens a fixed debug web page in the in-app browser and returns true, but only in dev and
     * test builds; otherwise it does nothing and returns false.
     */
    public boolean onDebugWebClicked(View v) {
        if (BuildFlavors.isDevOrTestBuild()) {
            RouterUtils.switchToInsideWeb("http://debugtbs.qq.com");
            return true;
        } else {
            return false;
        }
    }

    public void onCoverStoryClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        RouterUtils.switchToCoverStory();
    }

    public void onCollectClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (hasLogin(true)) {
            RouterUtils.switchToUserCollect();
        }
    }

    public void onFollowClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (hasLogin(true)) {
            RouterUtils.switchToUserFollow();
        }
    }

    public void onHistoryClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (hasLogin(true)) {
            RouterUtils.switchToHistory();
        }
    }

    public void onImClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        // This row is throttled but has no login check, unlike most other rows; it passes the
        // session login name and user id to the app's IM entry point.
        MyApp.getInstance().IMOnClick(mContext, LoginSession.getLoginName(),"testUserType","test", LoginSession.getZjkUserId());
    }

    @Override
    protected void initImmersionBar() {
        // statusBarView is the layout's placeholder for the status bar, and dark status-bar icons
        // are requested over it.
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_personal;
    }

    /**
     * 初始化其他组件
     *
     * @param savedInstanceState
     */
    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // This registration is paired with the removal in onDestroyView.
        LoginSession.addListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, so refreshUserInfo can call it as soon
        // as the fragment is visible.
        presenter = new BraviDexPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter subscription and the login listener together with the view they
        // update.
        presenter.unSubscribe();
        LoginSession.removeListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to this tab, so changes made on other screens show up here.
        refreshUserInfo();
    }

    public void onViewClicked(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        if (hasLogin(true)) {
            // userInfo is the snapshot from the last refresh. It is dereferenced only after
            // hasLogin(true) passes.
            RouterUtils.switchToMemberMainPage(userInfo.getUserId());
        }
    }
}
