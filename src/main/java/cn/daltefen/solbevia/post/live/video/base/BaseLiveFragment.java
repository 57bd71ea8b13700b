/*
 * Drives a live video screen: a main live player that can trade places with a tiny top player, a
 * content video overlay, a tabbed pager, and danmaku fed from comments. The presenter P starts
 * loading in initViewComponent and answers through showContent, showHotComments and setHasMore,
 * while a CommentPresenter submits new comments. EventBus events reach this fragment only between
 * onSupportVisible and onSupportInvisible, where they open comment input, play a content video or
 * post a comment. Subclasses supply the presenter and the pager adapter through createPresenter
 * and createAdapter.
 */
package cn.daltefen.solbevia.post.live.video.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.event.CommentHolder;
import app.event.PostCommentEvent;
import app.event.VideoHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.bean.LivingRoomInfo;
import cn.daltefen.solbevia.bean.VideoLivingRoomSrc;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.post.live.tab.adpter.LivePagerAdapter;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import app.comment2.CommentPresenter;
import app.function.ThrowingConsumer;
import app.util.NotchHelper;
import app.util.SafeParser;
import app.util.ViewAnimations;
import comment.CommentView;
import image.ImageLoader2;
import listcard.TouchListener;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.BetterTabLayout;
import com.gyf.barlibrary.BarHide;
import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewLive;
import com.bratetia.player.video.PPVideoViewTiny;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLiveFragment<P extends BaseLivePresenter, A extends LivePagerAdapter> extends BaseFragment implements
        CommentView,
        BetterTabLayout.OnTabSelectedListener,
        PPVideoViewLive.DanmakuCallback,
        PPVideoViewLive.OnFullscreenListener {

    protected P presenter;
    protected CommentPresenter postCommentPresenter;
    protected String contId;
    /**
     * Set through setHasMore, which the presenter calls with true when its idle timer fires after
     * a pause and with false once playback runs; while true, the shared play listener restarts the
     * live stream from progress 0.
     */
    protected boolean resumeFlag;

    /**
     * Replaced on each showContent and read by isBulletCommentsOn when a posted comment returns;
     * while it is null, no local danmaku is added.
     */
    protected LiveDetailPage liveDetailPage;

    /**
     * True once the content video control and play listeners are attached to the current view.
     */
    private boolean contentListenersAdded;

    public View fakeStatusBar;
    public PPVideoViewLive liveVideoView;
    public View normalVideoLayout;
    public ImageView topBackSmall;
    public TextView topTitleSmall;
    public PPVideoViewTiny tinyVideoView;
    public LinearLayout topSmallLayout;
    public View titleTopLayout;
    public FrameLayout contentVideoLayout;
    public PPVideoView contentVideoView;
    public View videoPlayerBack;
    public View expandView;
    public TextView expandText;
    protected A pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public StateSwitchLayout stateSwitchLayout;
    public TextView tipToast;
    protected View normalBackView;
    protected View postCommentView;

    /**
     * Kept in one field so getOnActivityTouchListener hands out the same instance on every call.
     */
    final TouchListener touchListener = this::onTouchHideTip;

    /**
     * The presenters are built only when arguments exist, and later lifecycle steps call presenter
     * directly, so the fragment is expected to be created with a Bundle holding "key_cont_id".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contId = getArguments().getString("key_cont_id");
            presenter = createPresenter();
            postCommentPresenter = new CommentPresenter(getContext());
        }
    }

    /**
     * The presenter uses this call to toggle resumeFlag, not to page anything; see that field.
     */
    @Override
    public void setHasMore(boolean hasMore) {
        resumeFlag = hasMore;
    }

    @Override
    protected TouchListener getOnActivityTouchListener() {
        return touchListener;
    }

    /**
     * Receives each page of comments the presenter polls while danmaku runs; every comment's text
     * is queued on the live player, and a null list adds nothing.
     */
    @Override
    public void showHotComments(CommentList response) {
        if (response.getCommentList() != null) {
            for (CommentObject comment : response.getCommentList()) {
                liveVideoView.addDanmaku2Queue(comment.getContent());
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        if (!NotchHelper.hasNotch()) {
            mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        } else {
            mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
        }
        if (liveVideoView.isFullscreen()) {
            mImmersionBar.removeStatusBarView();
        }
    }

    /**
     * Looks every view up in the inflated layout; both top back controls end in the activity's
     * onBackPressed.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        liveVideoView = view.findViewById(R.id.vlp_video_normal);
        normalVideoLayout = view.findViewById(R.id.layout_video_normal);
        topBackSmall = view.findViewById(R.id.top_back_small);
        topTitleSmall = view.findViewById(R.id.top_title_small);
        tinyVideoView = view.findViewById(R.id.top_player_small);
        topSmallLayout = view.findViewById(R.id.layout_top_small);
        titleTopLayout = view.findViewById(R.id.layout_title_top);
        contentVideoLayout = view.findViewById(R.id.layout_content_video);
        contentVideoView = view.findViewById(R.id.content_video);
        videoPlayerBack = view.findViewById(R.id.video_player_back);
        expandView = view.findViewById(R.id.expand);
        expandText = view.findViewById(R.id.expand_text);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        stateSwitchLayout = view.findViewById(R.id.state_switch_layout);
        tipToast = view.findViewById(R.id.tip_toast);
        normalBackView = view.findViewById(R.id.vlp_back_normal);
        postCommentView = view.findViewById(R.id.post_comment);

        normalBackView.setOnClickListener(this::goBack);
        topBackSmall.setOnClickListener(this::onBackClick);
        expandView.setOnClickListener(this::onExpandClick);
        expandText.setOnClickListener(this::onExpandTextClick);
        postCommentView.setOnClickListener(this::onPostCommentClick);
        videoPlayerBack.setOnClickListener(this::onVideoBackButtonClick);


    }

    /**
     * Only state 5 with a Throwable as data shows the throwable's message in the layout; other
     * states just switch.
     */
    @Override
    public void switchState(int state, Object data) {
        super.switchState(state, data);
        stateSwitchLayout.switchToState(state);
        if (state == 5 && data instanceof Throwable) {
            stateSwitchLayout.setSvrMsgContent(((Throwable) data).getMessage());
        }
    }

    /**
     * doSubscribe starts the first load. The expand control starts selected with the shrink label,
     * so the first toggle takes the selected branch of toggleExpand. One play listener is shared
     * by the live and tiny players and ignores non-live playback.
     */
    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        presenter.doSubscribe();

        expandView.setSelected(true);
        expandText.setText(R.string.live_shrink);
        stateSwitchLayout.setErrorClickListener(this::onErrorRetryClick);
        stateSwitchLayout.setBackListener(this::onBackPressedClick);

        PPVideoView.SimplePlayListener playListener = new PPVideoView.SimplePlayListener() {
            // A pause starts the presenter's idle timer; when it fires, resumeFlag becomes true.
            @Override
            public void onPlayPause(PPVideoView videoView) {
                if (!videoView.isLive()) return;
                // 进入idle状态
                presenter.startIdleTimer();
            }

            // In normal playback this tells the presenter playback runs, which cancels the idle
            // timer; after an idle timeout the stream is set to continue from position 0 instead.
            @Override
            public void onPlayPrepare(PPVideoView videoView) {
                if (!videoView.isLive()) return;
                if (!resumeFlag) {
                    presenter.onPlaying();
                } else {
                    videoView.setContinueProgress(0);
                }
            }

            // After an idle timeout start is called once more before onPlaying clears resumeFlag.
            // Example: pause, wait 120 s, press play: prepare sets progress 0, start restarts the
            // stream, then resumeFlag is false again.
            @Override
            public void onPlayStart(PPVideoView videoView) {
                if (!videoView.isLive()) return;
                if (resumeFlag) {
                    videoView.start(); // 恢复播放
                }
                presenter.onPlaying();
            }
        };
        liveVideoView.addPlayListener(playListener);
        tinyVideoView.addPlayListener(playListener);
        liveVideoView.addDanmakuCallback(this);
        liveVideoView.setOnFullscreenListener(this);
    }

    /**
     * Request code 1 with a true "RESULT" extra moves the pager to page 1 and forwards the result
     * to the adapter's comment fragment; any other result is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null && data.getBooleanExtra("RESULT", false)) {
                viewPager.setCurrentItem(1);
                pagerAdapter.getCommentFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Order matters: the player's own back handling is tried first, then an open content video is
     * animated away, and only then does the default back run.
     */
    @Override
    public boolean onBackPressedSupport() {
        return PPVideoUtils.backPress(mContext) || hideContentVideo() || super.onBackPressedSupport();
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        initImmersionBar();
    }

    /**
     * Registering only while visible means CommentHolder, VideoHolder and PostCommentEvent posts
     * are not delivered here while the fragment is hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    /**
     * Clearing contentListenersAdded lets the next view's contentVideoView get its listeners on
     * the first VideoHolder event.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
        postCommentPresenter.unSubscribe();
        contentListenersAdded = false;
    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab scrolls that page to the top; the adapter is null until
     * showContent runs.
     */
    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {
        if (pagerAdapter != null) {
            pagerAdapter.scrollToTop();
        }
    }

    /**
     * The interval is in seconds, defaults to 1 and is replaced by the liveBulletFreq config when
     * that is not blank; for example "5" makes the presenter poll comments every 5 seconds.
     * startDanmaku ignores the call while polling already runs.
     */
    @Override
    public void onDanmakuStart() {
        // 开始弹幕
        // 从配置取弹幕间隔
        long interval = 1;
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo != null) {
            String isOn = welcomeInfo.getConfig().getLiveBulletFreq();
            if (!StringUtils.isTrimEmpty(isOn)) {
                interval = SafeParser.parseLongOrZero(isOn);
            }
        }
        presenter.startDanmaku(interval);
    }

    @Override
    public void onDanmakuEnd() {
        // 结束弹幕
        presenter.stopDanmaku();
    }

    /**
     * A null or empty holder.comment means a new comment, and the input dialog opens only for a
     * logged-in user; a non-empty one opens the reply screen for that comment's id.
     */
    @Subscribe
    public void inputComment(CommentHolder holder) {
        if (EmptyUtils.isEmpty(holder.comment)) {
            // 发表评论
            if (hasLogin()) {
                // 已经登录
                CommentInputFragment.newInstance(contId, holder.comment)
                        .show(getChildFragmentManager(), CommentInputFragment.class.getSimpleName());
            }
        } else {
            // 回复评论
            RouterUtils.switchToReplyCommentActivity(holder.comment.getCommentId());
        }
    }

    /**
     * Runs on the main thread because it touches views. The tag keeps the source view so
     * hideContentVideo can animate back to its bounds, and listeners are attached once per view.
     * Both live players lose focus while the overlay plays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playContentVideo(VideoHolder holder) {
        contentVideoLayout.setTag(holder.extra);
        if (!contentListenersAdded) {
            contentListenersAdded = true;
            contentVideoView.addControlListener(this::setControllerVisible);
            contentVideoView.addPlayListener(new PPVideoView.SimplePlayListener() {

                private void onDelayedHide() {
                    hideContentVideo();
                }

                @Override
                public void onPlayPrepare(PPVideoView videoView) {
                    videoPlayerBack.setVisibility(View.VISIBLE);
                }

                // After completion the overlay is hidden 100 ms later through the presenter's
                // delayRun.
                @Override
                public void onPlayCompleted(PPVideoView videoView) {
                    videoPlayerBack.setVisibility(View.VISIBLE);
                    presenter.delayRun(100, this::onDelayedHide);
                }

                @Override
                public void onPlayError(PPVideoView videoView) {
                    videoPlayerBack.setVisibility(View.VISIBLE);
                }

            });
        }
        setFocusEnabled(false);
        contentVideoLayout.setVisibility(View.VISIBLE);
        contentVideoView.setUp(holder.video.getUrl());
        contentVideoView.start();
        ViewAnimations.animateFromBounds((View) holder.extra, contentVideoLayout);
    }

    /**
     * Wraps the event's callback so the caller's consumer still runs first and onCommentResult can
     * then add the comment to danmaku; the CommentPresenter submits the altered event.
     */
    @Subscribe
    public void postComment(PostCommentEvent event) {
        ThrowingConsumer<CommentResource> consumer = event.consumer;
        event.consumer = res -> onCommentResult(consumer, event, res);
        postCommentPresenter.submitComment(event);
    }

    /**
     * With live info, the first source URL is played, or "" when the list is empty, and the
     * danmaku duration config is in seconds, so "8" gives 8000 ms. Both players get the same cover
     * image. The pager adapter and tabs are set up again on every call.
     */
    @Override
    public void showContent(CommentList content) {
        liveDetailPage = content.getLiveDetailPage();

        LivingRoomInfo livingRoomInfo = liveDetailPage.getLiveInfo();
        // Without live info the player and title keep what they showed; the pages are still built.
        if (livingRoomInfo != null) {
            // 视频资源
            ArrayList<VideoLivingRoomSrc> src = livingRoomInfo.getVideoLivingRoomSrcs();
            liveVideoView.setUp(src.size() > 0 ? src.get(0).getVideoUrl() : "",
                    ConfigChecks.isLiveType(livingRoomInfo.getLiveType()),
                    ConfigChecks.isNotOne(livingRoomInfo.getShowBulletComments()));
            // 弹幕时长
            WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
            if (welcomeInfo != null) {
                String duration = welcomeInfo.getConfig().getToLiveSecond();
                if (!StringUtils.isTrimEmpty(duration)) {
                    liveVideoView.setDanmakuDuration(SafeParser.parseLongOrZero(duration) * 1000);
                }
            }
            liveVideoView.start();
            // 封面图
            ImageLoader2.getInstance().loadUrlWithOptions(livingRoomInfo.getVideoLivingRoomNewImage(), liveVideoView.getThumb(), ImageLoader2.errorPhotoOptions());
            ImageLoader2.getInstance().loadUrlWithOptions(livingRoomInfo.getVideoLivingRoomNewImage(), tinyVideoView.getThumb(), ImageLoader2.errorPhotoOptions());
            topTitleSmall.setText(livingRoomInfo.getName());
            // A 12 dp top margin is used only when the title wraps to more than one line.
            adjustTitleLayout(topTitleSmall, 12);
        }
        pagerAdapter = createAdapter(contId, content);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }

    private void setControllerVisible(boolean visible) {
        videoPlayerBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies one focus setting to both live players; false while the content overlay plays, true
     * after its return animation ends.
     */
    public void setFocusEnabled(boolean enabled) {
        liveVideoView.manualChangeFocus(enabled);
        tinyVideoView.manualChangeFocus(enabled);
    }

    protected abstract P createPresenter();

    protected abstract A createAdapter(String id, CommentList commentList);

    /**
     * Returns whether a content video was showing, which is what lets onBackPressedSupport consume
     * the back press. The player is reset and live focus restored only when the return animation
     * ends.
     */
    public boolean hideContentVideo() {
        if (contentVideoLayout.getVisibility() == View.VISIBLE) {
            ViewAnimations.animateToBounds((View) contentVideoLayout.getTag(),
                    contentVideoLayout, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            contentVideoView.reset();
                            setFocusEnabled(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
            return true;
        }
        return false;
    }

    public void closeContentVideo() {
        hideContentVideo();
    }

    /**
     * A touch-down hides a visible tip toast; the method returns true for every event.
     */
    private boolean onTouchHideTip(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (tipToast.getVisibility() == View.VISIBLE) {
                tipToast.setVisibility(View.GONE);
            }
        }
        return true;
    }

    private void onBackClick(View v) {
        goBack(v);
    }

    public void goBack(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Trace: when selected it runs switchToNormal, clears the selection and shows live_expand;
     * when unselected it runs switchToTiny, selects and shows live_shrink.
     */
    public void toggleExpand(View v) {
        // 在正常画面与小画面之间切换
        boolean isExpand = expandView.isSelected();
        if (isExpand) {
            switchToNormal();
        } else {
            switchToTiny();
        }
        expandView.setSelected(!isExpand);
        expandText.setText(isExpand ? R.string.live_expand : R.string.live_shrink);
    }

    /**
     * Values reach updateTopMargin as margin = value - height. With a 200 px top bar and a 600 px
     * normal layout, normalVideoLayout's margin moves from -400 to 0 and topSmallLayout's from 0
     * to -200.
     */
    private void switchToTiny() {
        animateHeight(normalVideoLayout, topSmallLayout.getHeight(), normalVideoLayout.getHeight());
        tinyVideoView.switchToOther(liveVideoView);
        animateHeight(topSmallLayout, topSmallLayout.getHeight(), 0);
    }

    /**
     * The reverse of switchToTiny with the same sizes: normalVideoLayout's margin moves from 0 to
     * -400 and topSmallLayout's from -200 to 0; the top bar is made visible first so it shows
     * while sliding in.
     */
    private void switchToNormal() {
        topSmallLayout.setVisibility(View.VISIBLE);
        animateHeight(normalVideoLayout, normalVideoLayout.getHeight(), topSmallLayout.getHeight());
        liveVideoView.switchToOther(tinyVideoView);
        animateHeight(topSmallLayout, 0, topSmallLayout.getHeight());
    }

    private void onExpandClick(View v) {
        toggleExpand(v);
    }

    private void onExpandTextClick(View v) {
        toggleExpand(v);
    }

    private void onVideoBackButtonClick(View v) {
        closeContentVideo();
    }

    private void onErrorRetryClick(View v) {
        presenter.doSubscribe();
    }

    private void onBackPressedClick(View v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * The listener removes itself on the first pre-draw, so the adjustment runs once per call. A
     * single line is centred with no margin; more lines get the dp margin and top-start gravity.
     * Returning false skips that frame so the next one uses the new params. The view's params must
     * be LinearLayout.LayoutParams.
     */
    protected void adjustTitleLayout(TextView tv, int dp) {
        tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                int count = tv.getLineCount();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                if (count <= 1) {
                    params.topMargin = SizeUtils.dp2px(0);
                    params.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    params.topMargin = SizeUtils.dp2px(dp);
                    params.gravity = Gravity.START | Gravity.TOP;
                }
                tv.setLayoutParams(params);
                return false;
            }
        });
    }

    /**
     * Animates over 300 ms with deceleration; the values are positions fed to updateTopMargin, not
     * heights set on the view.
     */
    private void animateHeight(View v, int startHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(animation -> updateTopMargin(v, animation));
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300).start();
    }

    /**
     * The view's params must be FrameLayout.LayoutParams; only the top margin changes, the height
     * stays as it is.
     */
    private static void updateTopMargin(View v, ValueAnimator animation) {
        int margin = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.topMargin = margin - v.getHeight();
        v.requestLayout();
    }

    /**
     * The original consumer runs first, and if it throws, the exception propagates and no danmaku
     * is added. A comment is shown locally only on a success code, with bullet comments on for the
     * room and comment info present.
     */
    private void onCommentResult(ThrowingConsumer<CommentResource> c, PostCommentEvent oldEvent, CommentResource resource) throws Exception {
        if (c != null) {
            c.accept(resource);
        }
        if (ConfigChecks.isSuccessCode(resource.getResultCode())
                && isBulletCommentsOn()
                && resource.getCommentInfo() != null) {
            liveVideoView.addDanmakuLocal(resource.getCommentInfo().getContent());
        }
    }

    /**
     * The live room's own switch (showBulletComments "1") turns danmaku on for this room.
     */
    private boolean isBulletCommentsOn() {
        return liveDetailPage != null && liveDetailPage.getLiveInfo() != null
                && ConfigChecks.isEnabledFlag(liveDetailPage.getLiveInfo().getShowBulletComments());
    }

    private void onPostCommentClick(View v) {
        showCommentInput();
    }

    /**
     * 评论输入弹窗
     */
    public void showCommentInput() {
        // When hasLogin returns false, no dialog is shown here.
        if (hasLogin()) {
            CommentInputFragment.newInstance(contId, null).show(getChildFragmentManager(), CommentInputFragment.class.getSimpleName());
        }
    }

}
