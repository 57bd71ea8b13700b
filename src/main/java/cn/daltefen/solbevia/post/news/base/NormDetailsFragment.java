/*
 * Provides the shared base for an article details screen whose body and comment list sit in one
 * recycler view inside a nested scroll view, with a top bar, a fading author header and a bottom
 * bar of comment, collect, praise and share controls. Fragment arguments supply the content id, a
 * report object and a jump-to-comments flag. showContent then fills the header, share helpers and
 * bottom bar, and registers this fragment as the scroll listener. EventBus events, received only
 * while the fragment is visible, drive comment input, deletion, posting, sharing, media clicks and
 * the signal that the web body finished loading. Scroll offsets are kept so that reopening the
 * same content can return to the comment position.
 */
package cn.daltefen.solbevia.post.news.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.BetterNestedScrollView;

import app.event.CommentHolder;
import app.event.IntValue;
import app.event.PostCommentEvent;
import app.event.StringHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.event.RemoveCommentEvent;
import cn.daltefen.solbevia.post.news.base.adapter.NormDetailsAdapter;
import cn.daltefen.solbevia.post.news.base.data.NewsClickedBean;
import cn.daltefen.solbevia.post.news.base.media.MediaSuspendView;
import cn.daltefen.solbevia.post.preview.ImagePreviewActivity;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.post.PostNewMoreToolFragment;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.activity.ActivityTracker;
import app.analytics.AnalyticsHelper;
import app.function.ThrowingConsumer;
import app.share.ui.CommonShareProvider;
import app.share2.ShareDialogHelper;
import app.util.LoginChecker;
import app.web.VideoBackHelper;
import comment2.CommentPresenter;
import comment2.CommentView;
import image.ImageLoader2;
import webevent.ActivityHashEvent;
import webevent.FontSizeChangeEvent;
import share.FenlaNiaQrShareTask;
import util.throttle.RepeatCallGuard;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the adapter and presenter types, the content share provider and the forward
 * type. Two adapter positions anchor every scroll helper here. getExtraItemCount is where the
 * comment list starts, since toggling to comments scrolls there. getWebViewItemCount is the body
 * item, which toggling back and the media margin use.
 */
public abstract class NormDetailsFragment<NA extends NormDetailsAdapter, NP extends CommentPresenter> extends RecyclerFragment<CommentList, NA, NP> implements CommentView,
        PostNewMoreToolFragment.ShareInfoProvider, BetterNestedScrollView.OnScrollChangeListener {

    /**
     * Built by createShareHelper in showContent and used only by share type 5; it stays null until
     * content has loaded.
     */
    protected ShareDialogHelper activityShareHelper;
    protected UserInfo userInfo;
    /**
     * fenlaNiaPage and content are both set in showContent; handlers that need them check for null
     * first or must not run before the load.
     */
    protected FenlaNiaPage fenlaNiaPage;
    protected ContentObject content;
    protected ReportObject reportObject;
    protected CommonShareProvider<ContentObject> contentShareHelper;
    protected PostNewMoreToolFragment moreToolFragment;
    /**
     * Read from the arguments in onCreate; when true, finishWebLoad opens the comment list once
     * the body has loaded.
     */
    protected boolean toComment;
    protected String contId;
    /**
     * A second comment presenter, separate from mPresenter, that handles removing and submitting
     * comments; it is unsubscribed in onDestroyView.
     */
    protected app.comment2.CommentPresenter commentHelper;
    /**
     * Set by onActivityResult after a comment was posted and consumed once by showComments, which
     * then scrolls to the new comment.
     */
    protected boolean resultReturned = false;
    /**
     * Static, so this id and savedCommentScroll outlive the fragment instance;
     * restoreSavedScroll(true) honours the saved offset only when this id matches the current
     * content.
     */
    private static String savedContId;
    private static int savedCommentScroll;
    /**
     * Scroll offset to return to when leaving the comment list; -1 makes scrollToOffset fall back
     * to the body position.
     */
    private int savedScrollOffset;
    /**
     * Kept so that onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener webMarginLayoutListener;
    /**
     * Used as the callback for the QR share task, which discards the string it receives.
     */
    private static void doNothing(String that) {
    }
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_imgtxt_details;
    }
    public ViewGroup authorOrderContainer;
    public ImageView userIcon;
    public ImageView userIconVip;
    public TextView userName;
    public FollowUserView followUserView;
    public ImageView topBack;
    public ImageView topOther;
    public ViewGroup topBarContainer;
    public ViewGroup postCommentContainer;
    public PostToggleView postToggleView;
    public PostCollectView postCollectView;
    public PostPraiseView postPraiseView;
    public PostShareView postShareView;
    public SmartRefreshLayout refreshLayout;
    public MediaSuspendView mediaSuspendView;
    public BetterNestedScrollView nestedScrollView;
    public ViewGroup textSizeChangeLayout;
    public TextView textSizeChangeMessage;
    public ViewGroup detailsContentLayout;
    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        authorOrderContainer = rootView.findViewById(R.id.author_order_container);
        userIcon = rootView.findViewById(R.id.user_icon);
        userIconVip = rootView.findViewById(R.id.user_icon_vip);
        userName = rootView.findViewById(R.id.user_name);
        followUserView = rootView.findViewById(R.id.user_order);
        topBack = rootView.findViewById(R.id.top_back);
        topOther = rootView.findViewById(R.id.top_other);
        ViewGroup theTopBarContainer = rootView.findViewById(R.id.the_top_bar_container);
        //底部栏
        ViewGroup bottomBar = rootView.findViewById(R.id.bottom_bar);
        topBarContainer = rootView.findViewById(R.id.top_bar_container);
        postCommentContainer = rootView.findViewById(R.id.post_comment);
        postToggleView = rootView.findViewById(R.id.post_toggle);
        postCollectView = rootView.findViewById(R.id.post_collect);
        postPraiseView = rootView.findViewById(R.id.post_praise);
        postShareView = rootView.findViewById(R.id.post_share);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        ImageView hoverAdImage = rootView.findViewById(R.id.hovering_advertise);
        detailsContentLayout = rootView.findViewById(R.id.details_content_layout);
        nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
        mediaSuspendView = rootView.findViewById(R.id.media_suspend_view);
        textSizeChangeLayout = rootView.findViewById(R.id.layout_text_size_change);
        textSizeChangeMessage = rootView.findViewById(R.id.message_text_size_change);

        // Every header and bottom-bar click is routed through the small private wrappers below;
        // the toggle listener is attached only when the layout contains that view.
        topBack.setOnClickListener(this::onBackClick);
        topOther.setOnClickListener(this::onMoreClick);
        if (postToggleView != null) {
            postToggleView.setOnClickListener(this::onCommentToggleClick);
        }
        postCommentContainer.setOnClickListener(this::onCommentInputClick);
        postShareView.setOnClickListener(this::onShareButtonClick);
        authorOrderContainer.setOnClickListener(this::onAuthorClick);
        
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        contId = getArguments().getString("key_cont_id");
        reportObject = getArguments().getParcelable("key_report_object");
    }

    protected abstract CommonShareProvider<ContentObject> createContentHelper(ContentObject contentObject);

    @Override
    public CommonShareProvider getShareInfo() {
        return contentShareHelper;
    }

    /**
     * Overridable hook called from showContent with the loaded page.
     */
    protected ShareDialogHelper createShareHelper(FenlaNiaPage page) {
        return new FenlaNiaQrShareTask(getContext(), page, s -> doNothing(s));
    }

    @Override
    public void showComments(CommentList commentList) {
        // The list is applied after a 30 ms delay on the scroll view and is skipped if the adapter
        // is already gone.
        nestedScrollView.postDelayed(new Runnable() {
            private void scrollToComment() {
                // The target is the comment-list start plus the new comment's offset inside it;
                // for example 3 extra items and a new comment at position 0 gives position 3.
                scrollToPosition(mAdapter.getExtraItemCount() + mAdapter.cellManager.getNewCommentPosition());
                // Both saved offsets become -1, so a later restore through scrollToOffset lands on
                // the body position, not an outdated offset.
                savedScrollOffset = savedCommentScroll = -1;
            }

            @Override
            public void run() {
                if (null != mAdapter) {
                    mAdapter.setNewContent(commentList);
                    // The posted-comment flag is cleared before scrolling so that a later refresh
                    // does not jump again.
                    if (resultReturned) {
                        resultReturned = false;
                        postDelayed(this::scrollToComment, 300);
                    }
                }
            }
        }, 30);
    }

    /**
     * Posted to the recycler so it reads the body item's top after the current layout pass. It
     * passes that top to the media view and does nothing when the item is not laid out.
     */
    private void updateWebTopMargin() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (null != mAdapter) {
                    View targetView = mLinearLayoutManager.findViewByPosition(mAdapter.getWebViewItemCount());
                    if (null != targetView) {
                        mediaSuspendView.setWebTopMargin(targetView.getTop());
                    }
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.titleBar(topBarContainer)
                .titleBarMarginTop(mStateSwitchLayout)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Pull-to-refresh is off; the recycler's own nested scrolling is off, so the outer scroll
        // view scrolls everything and positions are read from its scrollY.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNestedScrollingEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Recomputes the media view's web margin after every global layout, because the body
        // item's top can change as content loads.
        webMarginLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateWebTopMargin();
            }
        };
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(webMarginLayoutListener);
        mediaSuspendView.setTinyViewCallback(new MediaSuspendView.TinyViewCallback() {
            // When the small media view hides, the top bar is shown again.
            @Override
            public void onHidden() {
                topBarContainer.setVisibility(View.VISIBLE);
            }
        });
        // The author header starts hidden and fully transparent; onScrollChanged reveals it once
        // the page scrolls past 60 dp.
        authorOrderContainer.setVisibility(View.INVISIBLE);
        authorOrderContainer.setAlpha(0);
    }

    @Subscribe
    public void inputComment(CommentHolder commentHolder) {
        // An empty comment means a new top-level comment, allowed only after the login check;
        // otherwise the reply screen opens for that comment's id.
        if (EmptyUtils.isEmpty(commentHolder.comment)) {
            if (LoginChecker.requireLogin()) {
                showCommentInput(null);
            }
        } else {
            RouterUtils.switchToReplyCommentActivity(commentHolder.comment.getCommentId());
        }
    }

    /**
     * Called on every scroll change; the toggle shows its comment button while the list is off
     * screen. The visibility is stored as a tag for onCommentToggle. Needs content to be non-null
     * to refresh the comment count.
     */
    public void setCommentVisible(boolean visible) {
        postToggleView.showCommentLayout(!visible);
        postToggleView.setTag(R.id.comment_visible, visible);
        postToggleView.setCommentNum(content.getInteractionNum());
    }

    public void onCommentClick(View view) {
        if (LoginChecker.requireLogin()) {
            showCommentInput(null);
        }
    }

    public void onCommentToggle(View view) {
        // The comment_visible tag is first set in showContent along with fenlaNiaPage, so this
        // guard keeps the Boolean cast below from reading a missing tag.
        if (fenlaNiaPage == null) return;
        if (!(Boolean) view.getTag(R.id.comment_visible)) {
            // Leaving the body saves the current scroll first, so toggling back returns to the
            // same reading position.
            saveScrollState();
            scrollToPosition(mAdapter.getExtraItemCount());
        } else {
            // With false, restoreSavedScroll skips the content id check and restores
            // savedScrollOffset; an offset of -1 lands on the body item.
            if (!restoreSavedScroll(false)) {
                scrollToPosition(mAdapter.getWebViewItemCount());
            }
        }
    }

    /**
     * Works only when the item at that position has a laid-out view; otherwise nothing happens.
     */
    public void scrollToPosition(int index) {
        View view = mLinearLayoutManager.findViewByPosition(index);
        if (null != view) {
            // Load-more and overscroll bounce are disabled during the jump and re-enabled 300 ms
            // later, so the programmatic scroll does not trigger them.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableOverScrollBounce(false);
            nestedScrollView.scrollTo(0, view.getTop());
            nestedScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableOverScrollBounce(true);
                }
            }, 300);
        }
    }

    public void scrollToOffset(int offset) {
        // -1 is the sentinel for no saved offset and scrolls to the body item instead.
        if (offset == -1) {
            scrollToPosition(mAdapter.getWebViewItemCount());
        } else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableOverScrollBounce(false);
            // The offset is clamped to the scroll range; for example, a saved 5000 with a range of
            // 3200 scrolls to 3200.
            nestedScrollView.scrollTo(0, Math.min(offset, nestedScrollView.getScrollRange()));
            nestedScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableOverScrollBounce(true);
                }
            }, 300);
        }
    }

    public void onBackClick(View view) {
        _mActivity.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with a true RESULT extra marks a posted comment, so the reloaded list
        // triggers the scroll to the new comment in showComments.
        if (requestCode == 1 && data != null && data.getBooleanExtra("RESULT", false)) {
            resultReturned = true;
            mPresenter.loadComments();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The video helper gets the first chance to consume back presses, such as leaving full
        // screen, before normal navigation.
        if (VideoBackHelper.onBackPressed(mContext)) return true;
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toComment = getArguments().getBoolean("key_to_comment");
        // Created here, before any view exists, so comment actions work as soon as events arrive;
        // it is released in onDestroyView.
        commentHelper = new app.comment2.CommentPresenter(getContext());
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed before the view tree is torn down, and the field is
        // cleared so this runs once.
        if (null != webMarginLayoutListener) {
            nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(webMarginLayoutListener);
            webMarginLayoutListener = null;
        }
        super.onDestroyView();
        if (null != mAdapter) {
            mAdapter.destroyContentView();
        }
        commentHelper.unSubscribe();
        // Saving happens last so reopening the same content can restore its position; it is
        // skipped unless the page loaded successfully.
        saveScrollState();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        disableRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Video is released only when another activity is in front; image preview and this
        // fragment's own activity keep playback alive.
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (null != currentActivity
                && !(currentActivity instanceof ImagePreviewActivity)
                && currentActivity != _mActivity) {
            VideoBackHelper.release();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // EventBus registration follows visibility, so every @Subscribe handler here fires only
        // while the fragment is shown. The sticky web-load event is delivered on registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    protected abstract String getForwardType();

    @Subscribe
    public void shareContent(IntValue shareTypeValue) {
        // Numbers 1 to 4 call the provider's matching report method, 5 opens the activity share
        // helper when one exists, and any other value opens the content share sheet.
        switch (shareTypeValue.number) {
            case 1:
                contentShareHelper.reportEvent100();
                break;
            case 2:
                contentShareHelper.reportEvent101();
                break;
            case 3:
                contentShareHelper.reportEvent102();
                break;
            case 4:
                contentShareHelper.reportEvent104();
                break;
            case 5: {
                if (null != activityShareHelper) {
                    activityShareHelper.showFromContext(_mActivity);
                }
            }
            break;
            default:
                contentShareHelper.showFromContext(mContext);
                break;
        }
    }

    public void onMoreClick(View view) {
        // Repeated taps on the same view id are throttled before anything is logged or shown.
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        AnalyticsHelper.logEvent("96");
        if (mStateSwitchLayout.isSucceedState() && content != null) {
            moreToolFragment = PostNewMoreToolFragment.newInstance(content);
            // Setting the target fragment links the dialog back to this fragment, which implements
            // ShareInfoProvider.
            moreToolFragment.setTargetFragment(this, 0);
            if (getFragmentManager() != null) {
                moreToolFragment.show(getFragmentManager(), PostNewMoreToolFragment.class.getSimpleName());
            }
        }
    }

    @Override
    public void switchState(int state, Object obj) {
        super.switchState(state, obj);
        // The more button is shown only in state 4, which finishWebLoad sets after the body has
        // loaded.
        if (state == 4) {
            topOther.setVisibility(View.VISIBLE);
        } else {
            topOther.setVisibility(View.GONE);
        }
    }

    /**
     * Only the clicked image gets an origin rectangle; every other image gets width 0. The clicked
     * image's Y is converted from body coordinates to screen coordinates.
     */
    private void updateImageOrigins(ArrayList<ImageObject> images, NewsClickedBean newsClickedBean) {
        if (null == images) return;
        for (int i = 0; i < images.size(); i++) {
            ImageObject o = images.get(i);
            if (i != newsClickedBean.getIndex()) {
                o.setOriginW(0);
            } else {
                o.setOriginW(newsClickedBean.getPos_w());
                o.setOriginH(newsClickedBean.getPos_h());
                o.setOriginX(newsClickedBean.getPos_x());
                View target = mLinearLayoutManager.findViewByPosition(mAdapter.getWebViewItemCount());
                if (null != target) {
                    // Top bar height plus body top plus click Y minus scroll; for example 100 + 0
                    // + 800 - 500 gives 400. Y is left unchanged when the body item is not laid
                    // out.
                    o.setOriginY(topBarContainer.getHeight() + target.getTop()
                            + newsClickedBean.getPos_y()
                            - nestedScrollView.getScrollY());
                }
            }
        }
    }

    private boolean restoreSavedScroll(boolean containsComment) {
        // For the comment position, the saved offset applies only to the same content id and false
        // is returned otherwise. Without that flag it always restores savedScrollOffset and
        // returns true.
        if (containsComment && (content == null || !TextUtils.equals(content.getContId(), savedContId))) {
            return false;
        }
        scrollToOffset(containsComment ? savedCommentScroll : savedScrollOffset);
        return true;
    }

    private void onAuthorClick(View v) {
        onUserIconClick(v);
    }

    private void onCommentToggleClick(View v) {
        onCommentToggle(v);
    }

    private void onCommentInputClick(View v) {
        onCommentClick(v);
    }

    private void onShareButtonClick(View v) {
        shareCurrent(v);
    }

    private void deleteCommentFail(BaseInfo body) {
        // A server message is preferred; the generic failure string is shown only when it is
        // empty.
        if (!StringUtils.isEmpty(body.getResultMsg())) {
            ToastUtils.showShort(body.getResultMsg());
        } else {
            ToastUtils.showShort(R.string.delete_fail);
        }
    }

    private ListContObject buildListContObject() {
        ListContObject listContObject = new ListContObject();
        // Requires fenlaNiaPage, so this runs only after showContent.
        listContObject.setContId(fenlaNiaPage.getContent().getContId());
        listContObject.setForwordType(getForwardType());
        listContObject.setToComment(toComment);
        return listContObject;
    }

    private void finishWebLoad() {
        // With the jump flag, the comment list is opened 300 ms after load through
        // resetCommentToggle.
        if (toComment) {
            mRecyclerView.postDelayed(this::resetCommentToggle, 300);
        } else if (restoreSavedScroll(true) && (Boolean) postToggleView.getTag(R.id.comment_visible)) {
            View targetView = mLinearLayoutManager.findViewByPosition(mAdapter.getWebViewItemCount());
            if (null != targetView) {
                savedScrollOffset = savedCommentScroll = targetView.getTop();
            }
        }
        // Always reached, so the more button appears after any web load.
        switchState(4);
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleWebLoadFinishEvent(ActivityHashEvent event) {
        int eventHasCode = event.getActivityHashCode();
        int activityHashCode = _mActivity.hashCode();
        System.out.println("event handle eventHasCode " + eventHasCode + ", activityHashCode " + activityHashCode);
        // A hash of -1 matches every activity; otherwise only the event for this fragment's
        // activity is handled.
        if (-1 == eventHasCode || eventHasCode == activityHashCode) {
            // The sticky event is removed even when content has not loaded yet, so it is not
            // redelivered on the next registration.
            EventBus.getDefault().removeStickyEvent(event);
            if (fenlaNiaPage != null && content != null) {
                nestedScrollView.post(this::finishWebLoad);
            }
        }
    }

    @Subscribe
    public void handleNewsClickedBean(NewsClickedBean newsClickedBean) {
        // 1 binds audio, 2 binds the video list, 3 opens the image preview at the clicked index,
        // and other types are ignored. Types 2 and 3 need content to be non-null.
        switch (newsClickedBean.getType()) {
            case 1: {
                mediaSuspendView.bindAudioList(newsClickedBean, buildListContObject(), content);
            }
            break;
            case 2: {
                mediaSuspendView.bindVideoList(newsClickedBean, content.getVideos());
            }
            break;
            case 3:
                int index = newsClickedBean.getIndex();
                ArrayList<ImageObject> images = content.getImages();
                updateImageOrigins(images, newsClickedBean);
                // The preview opens only when there are images; origins were already set for the
                // clicked index.
                if (null != images && !images.isEmpty()) {
                    RouterUtils.switchToImgPreview(index, images);
                }
                break;
        }
    }

    private void onDeleteCommentResult(BaseInfo body) throws Exception {
        // Result code "1" counts as success, which shows a toast and refreshes the content; any
        // other code shows the failure message.
        if (TextUtils.equals(body.getResultCode(), "1")) {
            deleteCommentSuccess();
            mPresenter.refreshContent();
        } else {
            deleteCommentFail(body);
        }
    }

    public void onUserIconClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        // The tag holds the UserInfo set in showContent; a click before that tag exists would fail
        // the cast target.
        RouterUtils.switchToNumberMainPageActivity(((UserInfo) view.getTag()).getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeComment(StringHolder holder) {
        // The comment id from the holder and the result handler are wrapped in one event, so the
        // outcome returns to onDeleteCommentResult.
        ThrowingConsumer<BaseInfo> handleResult = this::onDeleteCommentResult;
        commentHelper.removeComment(new RemoveCommentEvent("1", holder.value, handleResult));
    }

    private void dismissMoreTool() {
        if (moreToolFragment != null) {
            moreToolFragment.dismiss();
        }
    }

    private void saveScrollState() {
        // Saves only after a successful load, recording the content id and one scrollY value for
        // both offsets.
        if (mStateSwitchLayout.isSucceedState() && content != null) {
            savedContId = content.getContId();
            savedScrollOffset = savedCommentScroll = nestedScrollView.getScrollY();
        }
    }

    private void deleteCommentSuccess() {
        ToastUtils.showShort(R.string.delete_success);
    }

    private void resetCommentToggle() {
        // Forcing the tag to false before the click makes onCommentToggle take the
        // jump-to-comments branch whatever the current state.
        postToggleView.setTag(R.id.comment_visible, Boolean.FALSE);
        postToggleView.performClick();
    }

    private void showCommentInput(CommentObject comment) {
        // Does nothing before content loads; the input dialog is shown in the child fragment
        // manager.
        if (null == content) return;
        CommentInputFragment.newInstance(content.getContId(), comment)
                .show(getChildFragmentManager(), CommentInputFragment.class.getSimpleName());
    }

    @Override
    public void onScrollChanged(BetterNestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The list counts as visible when its first item's top is above the viewport bottom; for
        // example, a top of 2500 minus (1800 + 1000) is -300, so it is visible.
        if (null != mLinearLayoutManager) {
            View targetView = mLinearLayoutManager.findViewByPosition(mAdapter.getExtraItemCount());
            if (null != targetView) {
                int scrollDistance = view.getHeight() + view.getScrollY();
                setCommentVisible((targetView.getTop() - scrollDistance) < 0);
            }
        }
        mediaSuspendView.onScrollChanged(scrollY);
        if (userInfo != null) {
            // The author header appears only when an author exists and the scroll passes 60 dp.
            if (view.getScrollY() < SizeUtils.dp2px(60)) {
                authorOrderContainer.setVisibility(View.INVISIBLE);
                authorOrderContainer.setAlpha(0f);
            } else {
                authorOrderContainer.setVisibility(View.VISIBLE);
                authorOrderContainer.setAlpha(1f);
            }
        }
    }

    @Subscribe
    public void postComment(PostCommentEvent postCommentEvent) {
        commentHelper.submitComment(postCommentEvent);
    }

    @Subscribe
    public void handleFontSizeChangeEvent(FontSizeChangeEvent event) {
        // Any pending hide is cancelled first, so repeated changes keep the message visible until
        // 1000 ms after the last one.
        mPresenter.disposeDelay("TextChange");
        textSizeChangeMessage.setText(event.message);
        textSizeChangeLayout.setVisibility(View.VISIBLE);
        mPresenter.delayRun("TextChange", 1000, new Runnable() {
            @Override
            public void run() {
                textSizeChangeLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void shareCurrent(View view) {
        // A share tap before content loads does nothing.
        if (null != contentShareHelper) {
            contentShareHelper.showFromContext(mContext);
        }
    }

    @Override
    public void showContent(CommentList t) {
        super.showContent(t);
        fenlaNiaPage = t.getFenlaNiaPage();
        userInfo = fenlaNiaPage.getContent().getUserInfo();
        // The author header becomes visible only when the content has an author; its tag later
        // feeds onUserIconClick.
        authorOrderContainer.setVisibility(userInfo != null ? View.VISIBLE : View.INVISIBLE);
        if (null != userInfo) {
            ImageLoader2.getInstance().loadUrlWithOptions(userInfo.getPic(), userIcon, ImageLoader2.avatarOptions());
            userIconVip.setVisibility(ConfigChecks.isAuthUser(userInfo.getIsAuth()) ? View.VISIBLE : View.INVISIBLE);
            userName.setText(userInfo.getName());
            // Followed authors are bound with state 2, others with state 0.
            if (ConfigChecks.isOrdered(userInfo.getIsOrder())) {
                followUserView.bindUser(userInfo, 2);
            } else {
                followUserView.bindUser(userInfo, 0);
            }
            authorOrderContainer.setTag(userInfo);
        }
        if (!TextUtils.isEmpty(fenlaNiaPage.getCoverPic())) {
            Glide.with(PaperApp.appContext)
                    .load(fenlaNiaPage.getCoverPic())
                    .into(new ImageView(getContext()));
        }
        if (ConfigChecks.isWaterMarkEnabled(fenlaNiaPage.getCltWaterMarkFlag())) {
            // When the watermark flag is on, the loaded drawable becomes the background of the
            // details layout.
            Glide.with(this).asDrawable()
                    .load(fenlaNiaPage.getWaterMarkPicUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            detailsContentLayout.setBackground(resource);
                        }
                    });
        }
        content = t.getFenlaNiaPage().getContent();
        contentShareHelper = createContentHelper(content);
        // Dismissing the share sheet also dismisses the more-tools dialog, if one is open.
        contentShareHelper.setDismissListener(() -> dismissMoreTool());
        activityShareHelper = createShareHelper(t.getFenlaNiaPage());
        // Comments start hidden, matching the tag that onCommentToggle and finishWebLoad read.
        postToggleView.setTag(R.id.comment_visible, Boolean.FALSE);
        postToggleView.setCommentNum(content.getInteractionNum());
        boolean disablePraise = ConfigChecks.isPraiseClosed(content.getClosePraise());
        postPraiseView.setContentObject(content);
        postPraiseView.bind(content.getContId(),
                content.getPraised(),
                content.getPraiseTimes(),
                disablePraise,
                0,
                content.getPraiseStyle());
        postCollectView.setCollectState(content);
        // The scroll listener is attached last, because its callbacks use content and the toggle
        // tag set above.
        nestedScrollView.setOnScrollChangeListener(this);
        mediaSuspendView.setScrollView(nestedScrollView);
    }
}
