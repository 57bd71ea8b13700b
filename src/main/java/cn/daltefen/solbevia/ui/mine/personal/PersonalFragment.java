/*
 * Runs the personal screen. bindView looks up the views and wires their click handlers. On every
 * onResume, refreshUserInfo reads the session user and fills or clears the header. For a logged-in
 * user it also asks BraviDexPresenter for counts, which come back through showBraviDex and drive
 * the notice badge. Each click handler first passes the view id to RepeatCallGuard and returns
 * early if throttled. Most then also require hasLogin(true) before routing through RouterUtils.
 * Long-pressing the settings row opens a handover dialog only in dev or test builds.
 */
package cn.daltefen.solbevia.ui.mine.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.BraviDex;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.custom.view.BadgeView;
import cn.daltefen.solbevia.ui.dialog.dialog.handover.AppHandoverFragment;
import cn.daltefen.solbevia.ui.mine.cover.CoverStoryFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import app.session.LoginSession;
import app.util.BuildFlavors;

import image.ImageLoader2;

import options.ImageOptions;

import bravidex.BraviDexPresenter;
import bravidex.BraviDexView;

import util.throttle.RepeatCallGuard;

public class PersonalFragment extends BaseFragment implements BraviDexView {

    public View statusBarView;
    public TextView backButton;
    public ImageView avatarView;
    public TextView userNameView;
    public TextView jobView;
    public TextView historyView;
    public TextView focusView;
    public TextView collectionView;
    public RelativeLayout posterLayout;
    public TextView editView;
    public RelativeLayout settingLayout;
    public BadgeView noticeBadge;
    public RelativeLayout noticeLayout;
    public RelativeLayout feedbackLayout;
    public View dividerView;
    private BraviDexPresenter presenter;
    /**
     * Replaced on each resume. onViewClicked reads its user id once hasLogin(true) passes.
     */
    private UserInfo userInfo;
    /**
     * Holds the letter count only, without replies, from the last showBraviDex. It starts at 0,
     * keeps its value until the next result, and openMyNews passes it on.
     */
    private int letterMark = 0;

    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        backButton = view.findViewById(R.id.activity_personal_iv_back);
        avatarView = view.findViewById(R.id.activity_personal_iv_user);
        userNameView = view.findViewById(R.id.activity_personal_tv_userName);
        jobView = view.findViewById(R.id.activity_personal_tv_job);
        historyView = view.findViewById(R.id.activity_personal_tv_history);
        focusView = view.findViewById(R.id.activity_personal_tv_focus);
        collectionView = view.findViewById(R.id.activity_personal_tv_collection);
        TextView numView = view.findViewById(R.id.activity_personal_tv_num);
        TextView numContentView = view.findViewById(R.id.activity_personal_tv_num_content);
        TextView numUserNameView = view.findViewById(R.id.activity_personal_tv_num_userName);
        TextView numTimeView = view.findViewById(R.id.activity_personal_tv_num_time);
        TextView userNameContentView =
                view.findViewById(R.id.activity_personal_tv_userName_content);
        RelativeLayout applyLayout = view.findViewById(R.id.activity_personal_rl_apply);
        TextView personalView = view.findViewById(R.id.activity_personal_tv);
        noticeBadge = view.findViewById(R.id.activity_personal_tv_notice);
        noticeLayout = view.findViewById(R.id.activity_personal_rl_notice);
        dividerView = view.findViewById(R.id.one_line);
        feedbackLayout = view.findViewById(R.id.activity_personal_rl_feedback);
        posterLayout = view.findViewById(R.id.activity_personal_rl_poster);
        statusBarView = view.findViewById(R.id.fake_statues_bar);
        editView = view.findViewById(R.id.activity_personal_tv_edit);
        settingLayout = view.findViewById(R.id.activity_personal_rl_setting);
        backButton.setOnClickListener(v -> close());
        editView.setOnClickListener(this::openEditProfile);

        noticeLayout.setOnClickListener(this::openMyNews);
        feedbackLayout.setOnClickListener(this::openFeedback);
        settingLayout.setOnClickListener(this::openMoreSetting);
        settingLayout.setOnLongClickListener(this::onViewLongClicked);

        avatarView.setOnClickListener(this::onViewClicked);
        userNameView.setOnClickListener(this::onViewClicked);
        jobView.setOnClickListener(this::onViewClicked);

        historyView.setOnClickListener(this::openHistory);
        focusView.setOnClickListener(this::openUserFollow);
        collectionView.setOnClickListener(this::openUserCollect);
        posterLayout.setOnClickListener(this::openCoverStory);
    }

    @Override
    public void showBraviDex(BraviDex braviDex) {
        // The badge total adds letters and replies. For example, 60 + 50 = 110 is over 99, so the
        // badge shows the letter_num string instead of digits, and a total of 0 hides the badge.
        int num = braviDex.getLetterMark() + braviDex.getReplyedMark();
        letterMark = braviDex.getLetterMark();
        if (num != 0) {
            noticeBadge.setVisibility(View.VISIBLE);
            if (num > 99) {
                noticeBadge.setText(getString(R.string.letter_num));
            } else {
                noticeBadge.setText(String.valueOf(num));
            }
        } else {
            noticeBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, and its subscriptions are released in onDestroyView.
        presenter = new BraviDexPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets changes made on the screens opened from here show when
        // the user comes back.
        refreshUserInfo();
    }

    public void onViewClicked(View view) {
        // The throttle is keyed by view id, so the avatar, name and job views, which share this
        // handler, are checked separately.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }

        if (hasLogin(true)) {
            // userInfo was set by the last refreshUserInfo, so this uses the user from the most
            // recent resume.
            RouterUtils.switchToMemberMainPage(userInfo.getUserId());
        }
    }

    public void close() {
        finishActivity();
    }

    public void openFeedback(View _clickView){
        if (RepeatCallGuard.shouldThrottle(_clickView.getId())) {
            return;
        }

        if (hasLogin(true)) {
            RouterUtils.switchToFeedback();
        }
    }

    public void openMyNews(View _clickView){
        if (RepeatCallGuard.shouldThrottle(_clickView.getId())) {
            return;
        }

        if (hasLogin(true)) {
            RouterUtils.switchToMyNews(letterMark);
        }
    }

    public void openMoreSetting(View _clickView){
        if (RepeatCallGuard.shouldThrottle(_clickView.getId())) {
            return;
        }

        // Unlike most handlers, this one needs no login, so logged-out users can still reach
        // settings.
        RouterUtils.switchToMoreSetting();
    }

    /**
     * Long press on the setting item tries to show the handover dialog; the event is not consumed.
     */
    public boolean onViewLongClicked(View _clickView) {
        showHandoverDialog();
        return false;
    }

    /**
     * Show handover dialog.
     * @return whether the dialog was shown
     */
    public boolean showHandoverDialog() {
        // Builds that are neither dev nor test show nothing and return false.
        if (BuildFlavors.isDevOrTestBuild()) {
            // The child fragment manager ties the dialog to this fragment. The tag is the dialog's
            // simple class name.
            new AppHandoverFragment().show(getChildFragmentManager(), AppHandoverFragment.class.getSimpleName());

            return true;
        }
        return false;
    }

    /**
     * Refresh user info.
     */
    private void refreshUserInfo() {
        userInfo = LoginSession.getUserInfo();
        // When logged out, the header shows prompt texts, the edit entry is hidden, the avatar
        // loads an empty URL, and the badge is hidden. No count request is made, so the badge
        // stays hidden.
        if (!hasLogin(false)) {
            jobView.setText(getString(R.string.fragment_personal_click));
            userNameView.setText(getString(R.string.fragment_personal_login));
            editView.setVisibility(View.GONE);
            loadAvatar(avatarView, "");
            noticeBadge.setVisibility(View.GONE);
        } else {
            jobView.setText(userInfo.getPerDesc());
            userNameView.setText(userInfo.getSname());
            editView.setVisibility(View.VISIBLE);
            loadAvatar(avatarView, userInfo.getPic());
            // Red marks load only for a logged-in user, and they arrive through showBraviDex.
            presenter.loadBraviDex();
        }
    }

    public void openEditProfile(View _clickView) {
        if (RepeatCallGuard.shouldThrottle(_clickView.getId())) {
            return;
        }

        if (hasLogin(true)) {
            RouterUtils.switchToEditProfile();
        }
    }

    public void openCoverStory(View _clickView) {
        if (RepeatCallGuard.shouldThrottle(_clickView.getId())) {
            return;
        }

        // Opens the cover story with this fragment's own start call rather than RouterUtils, and
        // needs no login.
        start(CoverStoryFragment.newInstance());
    }

    public void openUserCollect(View _clickView) {
        if (RepeatCallGuard.shouldThrottle(_clickView.getId())) {
            return;
        }

        if (hasLogin(true)) {
            RouterUtils.switchToUserCollect();
        }
    }

    public void openUserFollow(View _clickView) {
        if (RepeatCallGuard.shouldThrottle(_clickView.getId())) {
            return;
        }

        if (hasLogin(true)) {
            RouterUtils.switchToUserFollow();
        }
    }

    public void openHistory(View _clickView) {
        if (RepeatCallGuard.shouldThrottle(_clickView.getId())) {
            return;
        }

        if (hasLogin(true)) {
            RouterUtils.switchToHistory();
        }
    }

    /**
     * load user avatar.
     */
    private void loadAvatar(ImageView pic, String url) {
        // The same head options serve both the empty URL used when logged out and the user's real
        // picture.
        ImageOptions _options = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(url, pic, _options);
    }

}
