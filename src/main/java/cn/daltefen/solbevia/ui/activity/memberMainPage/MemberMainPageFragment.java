/*
 * Shows one member's profile page: the user id and default tab arrive as fragment arguments,
 * CommentPresenter loads the user detail, and showUserInfo fills the header, background, tabs,
 * share data and follow button from the result. Whether isZeroStrict accepts isGovUser decides the
 * follow button, fan counter, tab title and guide. Scrolling the app bar fades the toolbar
 * background and flips its icons between expanded and collapsed styles. While visible, the
 * fragment takes comment, reply and tab events from EventBus, and a new login refreshes the follow
 * button.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.event.CommentHolder;
import app.event.FollowEvent;
import app.event.PostCommentEvent;

import app.session.LoginSession;

import app.share.ShareInfoShare;
import app.share.ShareTexts;

import app.share.ui.CommonShareProvider;

import app.util.MessageUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.FollowResultInfo;
import cn.daltefen.solbevia.bean.Login;
import cn.daltefen.solbevia.bean.ShareInfo;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.personal.UpdateContentEvent;
import cn.daltefen.solbevia.custom.view.widget.PassTouchToolbar;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.ui.activity.memberMainPage.adapter.MemberMainPageViewPagerAdapter;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.ui.dialog.dialog.guide.NoviceGuideFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import comment.mvp.CommentPresenter;
import comment.mvp.CommentView;

import image.ImageLoader2;

import options.ImageOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.throttle.RepeatCallGuard;

/**
 * Serves as the presenter's CommentView, receiving user detail, login info, comment results and
 * load states, and as a login state listener.
 */
public class MemberMainPageFragment extends BaseFragment implements CommentView, LoginSession.LoginStateListener {
    public static final String KEY_MINE_USER_ID = "key_mine_user_id";//当前用户id
    public static final String KEY_MINE_TAB_TYPE = "key_mine_tab_type";//用户首页展示tab

    public View topBarBackground;//toolBar背景

    public ViewGroup topBarContainer;//toolBar容器

    public ImageView topBackImage;//toolBar返回按钮

    public ViewGroup topContent;//整体内容容器-用来添加背景色用

    public View contentTop;

    public TextView topTitle;//toolBar标题内容-用来展示返回按钮后面title内容

    public FollowUserView userOrder;//用户关注按钮

    public ImageView userIcon;//用户icon

    public TextView userNameView;//用户昵称

    public TextView userDesc;//用户描述

    public ViewGroup infoContainer;//用户容器-包含粉丝数量容器

    public TextView fanNumber;//粉丝数量

    public TextView fanLabel;//粉丝数量说明

    public AppBarLayout appBarLayout;

    public TabLayout tabLayout;//tab菜单

    public ViewPager viewPager;//tab菜单内容

    public ImageView postShare;//分享按钮

    public StateSwitchLayout stateSwitchLayout;//页面状态切换组件

    /**
     * Replaced in onCreate by the argument value; every detail load uses it.
     */
    private String userId = "";

    /**
     * Set on each detail load; refreshFollowView, showUserInfo and updateToolbarStyle branch on
     * whether isZeroStrict accepts it.
     */
    private String isGovUser = "";

    private UserInfo userInfo;
    private ShareInfo shareInfo;

    private MemberMainPageViewPagerAdapter pagerAdapter;
    private CommentPresenter presenter;

    /**
     * Created only in showReplyDialog; commentSuccess and onCommentFailed dismiss it, so they rely
     * on a dialog having been opened first.
     */
    private CommentInputFragment commentInput;

    private String tabType;//主页默认tab页

    /**
     * Last style applied by updateToolbarStyle, true meaning the expanded look; it starts false,
     * so a first call with false changes nothing.
     */
    private boolean toolbarOpaque;

    /**
     * Replaced on each detail load; onShareClick needs at least one load to have finished.
     */
    protected CommonShareProvider<ShareInfo> shareHelper;

    /**
     * Kept as one final instance so showUserInfo can remove it before adding it again; removal
     * matches by identity, so a fresh lambda would not be found.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetListener = (layout, offset) -> onAppBarOffsetChanged(layout, offset);


    private void onRetryClick(View view) {
        // Repeated taps on the same view id inside the guard's window are dropped, so one retry
        // request goes out per burst.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        presenter.loadUserDetail(userId,"request_normal");
    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        //设置title随滑动，逐渐变色
        float gradientThreshold = Math.abs(offset * 1.f) / layout.getTotalScrollRange();
        topBarBackground.setAlpha(gradientThreshold);
        // Only the two ends switch style; in between just the alpha changes. At offset 0 the
        // expanded style also resets alpha to 0, and at full collapse it becomes 1.
        if (offset == 0) {
            updateToolbarStyle(true);
        } else if (Math.abs(offset) >= layout.getTotalScrollRange()) {
            updateToolbarStyle(false);
        }
    }

    /**
     * Cleared and refilled on every detail load and handed to the pager adapter as its titles.
     */
    ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Both values go into the arguments bundle that onCreate reads back, so the fragment should be
     * created through here.
     */
    public static MemberMainPageFragment newInstance(String userId,String tabType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MINE_USER_ID, userId);
        bundle.putString(KEY_MINE_TAB_TYPE, tabType);
        MemberMainPageFragment fragment = new MemberMainPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshFollowView() {
        // When isZeroStrict accepts isGovUser the follow button is hidden outright.
        if(!ConfigChecks.isZeroStrict(isGovUser)){
            if(hasLogin(false)){
                //自己看自己的主页,隐藏关注按钮
                if(userInfo.getUserId().equals(LoginSession.getUserId2())){
                    userOrder.setVisibility(View.INVISIBLE);
                }else{
                    userOrder.setVisibility(View.VISIBLE);
                    // The button is bound with state 2 when isFlagOneB accepts isOrder and with 0
                    // otherwise; logged-out viewers always get 0.
                    if(ConfigChecks.isFlagOneB(userInfo.getIsOrder())){
                        userOrder.bindUser(userInfo,2);
                    }else{
                        userOrder.bindUser(userInfo,0);
                    }
                }
            }else{
                userOrder.setVisibility(View.VISIBLE);
                userOrder.bindUser(userInfo,0);
            }
        }else{
            userOrder.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // A logout changes nothing here; only a new login re-runs refreshFollowView, which reads
        // userInfo from the last detail load.
        if(isLogin){
            //登录完成刷新跟随按钮
            refreshFollowView();
        }
    }

    public void onShareClick(View view){
        shareHelper.show(mContext, true);
    }

    public void onBackClick(View view){
        onBackPressed();
    }

    @Override
    public void showLoginInfo(Login login) {
        // Unlike showUserInfo, only the count is checked before showing both count and label; a
        // login without user info leaves the views as they were.
        if(login.getUserInfo()!=null){
            UserInfo userInfo = login.getUserInfo();
            if(!TextUtils.isEmpty(userInfo.getSubscriptCount())){
                fanNumber.setVisibility(View.VISIBLE);
                fanLabel.setVisibility(View.VISIBLE);
                fanNumber.setText(userInfo.getSubscriptCount());
                fanLabel.setText(userInfo.getSubscriptCountStr());
            }else{
                fanNumber.setVisibility(View.INVISIBLE);
                fanLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void bindView(View view) {
        // Views are looked up once here and the back and share clicks are wired before any data
        // arrives.
        super.bindView(view);
        topBarBackground = view.findViewById(R.id.top_bar_background);
        topBarContainer = view.findViewById(R.id.top_bar_container);
        topBackImage = view.findViewById(R.id.top_back_image);
        topContent = view.findViewById(R.id.rl_top_content);
        contentTop = view.findViewById(R.id.content_top);
        topTitle = view.findViewById(R.id.top_title);
        userOrder = view.findViewById(R.id.user_order);
        userIcon = view.findViewById(R.id.user_icon);
        userNameView = view.findViewById(R.id.user_name);
        userDesc = view.findViewById(R.id.user_desc);
        infoContainer = view.findViewById(R.id.info_container);
        fanNumber = view.findViewById(R.id.fan_number);
        fanLabel = view.findViewById(R.id.fan_tv);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        PassTouchToolbar toolbar = view.findViewById(R.id.toolbar);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        postShare = view.findViewById(R.id.post_share);
        stateSwitchLayout = view.findViewById(R.id.state_switch_layout);
        topBackImage.setOnClickListener(v -> onBackClick(v));
        postShare.setOnClickListener(v -> onShareClick(v));
    }


    @Override
    public void commentSuccess(CommentResource commentResource) {
        // commentInput must exist, since it is dismissed before the result is checked; a null
        // resource falls back to the reply_success string.
        commentInput.dismiss();
        if (commentResource != null) {
            MessageUtils.showToast(mContext, commentResource.getResultMsg());
        } else {
            MessageUtils.showToastRes(mContext, R.string.reply_success);
        }
    }

    @Override
    protected void initImmersionBar() {
        // topBarBackground acts as the title bar, contentTop and topBarContainer get a top margin
        // to clear the status bar, and dark status bar text is requested.
        mImmersionBar
                .titleBar(topBarBackground)
                .titleBarMarginTop(contentTop)
                .titleBarMarginTop(topBarContainer)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Retry taps reload the detail through the throttled onRetryClick; the back arrow of the
        // state layout closes the page.
        stateSwitchLayout.setErrorClickListener(v -> onRetryClick(v));
        stateSwitchLayout.setBackListener(true, v -> onBackPressed());
        // The first load runs here with request_normal; presenter is ready because onCreate runs
        // before the view is set up.
        presenter.loadUserDetail(userId,"request_normal");
        userOrder.setFollowViewListener(new FollowUserView.FollowResultCallback() {
            @Override
            public void onFollowResult(String type, FollowResultInfo item) {
                //上报跟随之后刷新粉丝数量
                presenter.loadUserDetail(userId,"request_follow");
            }
        });
    }

    @Override
    public void onCommentFailed() {
        // Like commentSuccess, this relies on commentInput having been created by showReplyDialog.
        commentInput.dismiss();
        MessageUtils.showToastRes(mContext, R.string.reply_fail);
    }

    @Override
    public void showUserInfo(Login login) {
        // Runs on every detail load, including after a follow. Each run re-attaches the same offset
        // listener and builds a new pager adapter.
        userInfo = login.getUserInfo();
        // login, its user info and its share info must all be non-null here, since each is
        // dereferenced without a check.
        shareInfo = login.getShareInfo();
        isGovUser = StringUtils.isNullResult(userInfo.getIsGovUser());
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // When isZeroStrict rejects isGovUser the fan counter and the collect_article tab are
        // shown and the guide is offered under guide_main_pager; otherwise the counter is hidden
        // and the only tab is comment.
        if(!ConfigChecks.isZeroStrict(isGovUser)){
            //政务号
            infoContainer.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(userInfo.getSubscriptCount())&&!TextUtils.isEmpty(userInfo.getSubscriptCountStr())){
                fanNumber.setVisibility(View.VISIBLE);
                fanLabel.setVisibility(View.VISIBLE);
                fanNumber.setText(userInfo.getSubscriptCount());
                fanLabel.setText(userInfo.getSubscriptCountStr());
            }else{
                fanNumber.setVisibility(View.INVISIBLE);
                fanLabel.setVisibility(View.INVISIBLE);
            }
            // Clearing first keeps repeated loads, such as the one after a follow, from adding
            // duplicate titles.
            tabTitles.clear();
            tabTitles.add(getString(R.string.collect_article));
            NoviceGuideFragment.show(this,R.layout.novice_guide_main_pager,"guide_main_pager");
        }else{
            infoContainer.setVisibility(View.INVISIBLE);
            tabTitles.clear();
            tabTitles.add(getString(R.string.comment));
        }
        // The image becomes the background of topContent rather than going into an ImageView,
        // hence the custom SimpleTarget.
        Glide.with(this)
                .asDrawable()
                .load(userInfo.getBackground())
                .placeholder(R.drawable.number_main_page_background)
                .dontAnimate()
                .error(R.drawable.number_main_page_background)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        topContent.setBackground(resource);
                    }
                });
        ImageOptions options = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(userInfo.getPic(),userIcon,options );
        topTitle.setText(userInfo.getName());
        userNameView.setText(userInfo.getName());
        userDesc.setText(userInfo.getDesc());
        pagerAdapter = new MemberMainPageViewPagerAdapter(getChildFragmentManager(), userId,isGovUser,tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit follows the tab count, which is one with the single title set above.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setupWithViewPager(viewPager);

        // Title and summary are built from the user's name and description and written into the
        // shareInfo object taken from the login.
        shareInfo.setTitle(EmptyUtils.isNotEmpty(userInfo)?ShareTexts.buildTitleWithAppName(userInfo.getName()):ShareTexts.buildTitleWithAppName(""));
        shareInfo.setSharePic(StringUtils.isNull(userInfo.getPic()));
        shareInfo.setShareSummary(EmptyUtils.isNotEmpty(userInfo)?ShareTexts.getShareTitleOrDefault(userInfo.getDesc()):ShareTexts.getShareTitleOrDefault(""));
        // A new share helper replaces the previous one on every load; its success callback does
        // nothing.
        shareHelper = new ShareInfoShare(mContext, shareInfo, new ResultCallback() {
            @Override
            public void success(String message) {

            }
        });

        //默认展示tab页
        if(!TextUtils.isEmpty(tabType)&& RegexUtils.isNumeric(tabType)){
            // Only an all-digit tabType is applied, so "1" selects page 1; ViewPager clamps an
            // index past its last page.
            viewPager.setCurrentItem(Integer.parseInt(tabType));
        }

        // Runs last so the follow button reads the userInfo and isGovUser set above.
        refreshFollowView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; the presenter is created here, before the views, so
        // initViewComponent can load at once.
        userId = getArguments().getString(KEY_MINE_USER_ID);
        tabType = getArguments().getString(KEY_MINE_TAB_TYPE);
        presenter = new CommentPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops presenter work tied to the views being destroyed.
        presenter.unSubscribe();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Registration follows visibility: events arrive only while the fragment is shown, and
        // each register on show is matched by this unregister, since EventBus rejects registering
        // the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void postComment(PostCommentEvent event) {
        presenter.postComment(event);
    }

    @Subscribe
    public void receiveFollowEvent(FollowEvent followEvent) {
        throw null;
    }

    @Subscribe
    public void showReplyDialog(CommentHolder holder) {
        // The dialog is keyed by the comment's content id and kept in commentInput so the result
        // callbacks can dismiss it.
        commentInput = CommentInputFragment.newInstance(holder.comment.getContId(), holder.comment);
        commentInput.show(getFragmentManager(), CommentInputFragment.class.getSimpleName());
    }

    @Override
    public void switchState(int state, Object tag) {
        super.switchState(state, tag);
        // The layout mirrors every state; when state is 5 and the tag is a Throwable, its message
        // is shown as the server message.
        stateSwitchLayout.switchToState(state);
        if (state == 5 && tag instanceof Throwable) {
            stateSwitchLayout.setSvrMsgContent(((Throwable) tag).getMessage());
        }
    }

    @Subscribe
    public void switchTab(UpdateContentEvent event) {
        // Types "0" to "2" jump straight to that page without animation; any other type is
        // ignored.
        if(StringUtils.equals(event.getType(),"0")){
            viewPager.setCurrentItem(0,false);
        }else if (StringUtils.equals(event.getType(),"1")){
            viewPager.setCurrentItem(1,false);
        }else if (StringUtils.equals(event.getType(),"2")){
            viewPager.setCurrentItem(2,false);
        }
    }

    protected void updateToolbarStyle(boolean isOpaque) {
        // Work happens only when the style actually changes, so repeated offset events at either
        // end cost nothing.
        if (toolbarOpaque != isOpaque) {
            if(!ConfigChecks.isZeroStrict(isGovUser)){
                // Expanded: white back and share icons, hidden title, clear background; collapsed:
                // gray icons, visible title, solid background.
                if (isOpaque) {
                    topBackImage.setImageResource(R.drawable.back_left_white);
                    postShare.setImageResource(R.drawable.icon_share_toolbar);
                    topTitle.setVisibility(View.INVISIBLE);
                    topBarBackground.setAlpha(0);
                } else {
                    topBackImage.setImageResource(R.drawable.back_left_gray);
                    postShare.setImageResource(R.drawable.icon_share_toolbar_gray);
                    topTitle.setVisibility(View.VISIBLE);
                    topBarBackground.setAlpha(1.0f);
                }
            }else{
                if (isOpaque) {
                    topBackImage.setImageResource(R.drawable.back_left_white);
                    postShare.setImageResource(R.drawable.icon_share_toolbar);
                    topTitle.setVisibility(View.INVISIBLE);
                    topBarBackground.setAlpha(0);
                } else {
                    topBackImage.setImageResource(R.drawable.back_left_gray);
                    postShare.setImageResource(R.drawable.icon_share_toolbar_gray);
                    topTitle.setVisibility(View.VISIBLE);
                    topBarBackground.setAlpha(1.0f);
                }
            }
            // Recorded after the views change so the next call with the same style is skipped.
            toolbarOpaque = isOpaque;
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_member_main_page;
    }
}
