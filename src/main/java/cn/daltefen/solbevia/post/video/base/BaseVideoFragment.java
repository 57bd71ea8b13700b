/*
 * Base fragment for a video post detail screen, with a player at the top, a recycler list below
 * that holds the content and then the comments, and a bottom bar for commenting, toggling,
 * collecting, praising and sharing. onCreate reads the starting playback position and the
 * fromComment flag from the arguments. bindView wires the clicks, and showContent runs when a
 * CommentList arrives, storing the page and content that most handlers read later, then setting up
 * the player, the share objects, the scroll listener and the bottom bar. The fragment is
 * registered on EventBus only between onSupportVisible and onSupportInvisible, so its subscribers
 * receive events only in that window. A successful result for request code 1 sets pendingScroll,
 * and the next comment load clears it by scrolling to the comment section.
 */
package cn.daltefen.solbevia.post.video.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.AnalyticsHelper;
import app.comment.list.CommentListView;
import app.comment2.CommentPresenter;
import app.data.remote.RemoteReporter;
import app.event.CommentHolder;
import app.event.IntValue;
import app.event.PostCommentEvent;
import app.event.StringHolder;
import app.share.ContentShare2;
import app.share.ui.CommonShareProvider;
import app.util.NotchHelper;
import share.FenlaNiaQrShareTask;
import util.throttle.RepeatCallGuard;
import image.ImageLoader2;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.VideoObject;
import cn.daltefen.solbevia.event.RemoveCommentEvent;
import cn.daltefen.solbevia.lib.video.IPCVideoView;
import cn.daltefen.solbevia.post.video.base.adapter.BaseVideoAdapter;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.listener.CommentVisibleScrollListener;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.post.PostNewMoreToolFragment;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.video.PPVideoView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseVideoFragment<VNBA extends BaseVideoAdapter, BVP extends VideoCommentPresenter>
      extends
      RecyclerFragment<CommentList, VNBA, BVP> implements CommentListView,
      CommentVisibleScrollListener.VisibilityCallback, PostNewMoreToolFragment.ShareInfoProvider {

   /**
    * Starting position from the arguments. setupVideo passes it to continueStart and then zeroes
    * it, so a later showContent does not seek again.
    */
   public long progress = 0;
   public boolean fromComment;
   public ContentObject content;
   public FenlaNiaPage detailPage;
   /**
    * Set by onActivityResult and cleared by whichever of loadContent or showCommentList runs next
    * after the reload.
    */
   public boolean pendingScroll = false;

   public View statusBar;
   public IPCVideoView videoPlayer;

   public ImageView backButton;
   public ImageView moreButton;
   public ViewGroup commentEntry;
   public PostToggleView toggleView;

   public PostCollectView collectView;
   public PostPraiseView praiseView;
   public PostShareView shareView;

   public CommonShareProvider<ContentObject> shareProvider;
   public CommentPresenter subscriptionManager;
   public PostNewMoreToolFragment moreToolFragment;
   public FenlaNiaQrShareTask shareHelper;
   public CommentVisibleScrollListener commentScrollListener;

   /**
    * Only the first video of the content is played.
    */
   private void setupVideo(ContentObject contentObject) {
      ArrayList<VideoObject> videos = contentObject.getVideos();
      if (videos != null && videos.size() > 0) {
         VideoObject videoObject = videos.get(0);
         videoPlayer.setUp(videoObject);
         // Playback is started from progress only when the player reports a normal, error or
         // complete state.
         if (videoPlayer.isNormal() || videoPlayer.isError() || videoPlayer.isComplete()) {
            videoPlayer.continueStart(progress);
         }
         progress = 0;
         ImageView thumb = videoPlayer.getThumb();
         String videoPic = videoObject.getVideoPic();
         if (!TextUtils.isEmpty(videoPic)){
            // The thumbnail's visibility is saved before the load and restored after it, so
            // loading the picture does not change whether the thumb is shown.
            int visibility = thumb.getVisibility();
            ImageLoader2.getInstance().loadUrlWithOptions(videoPic,thumb,ImageLoader2.maskedPhotoOptions());
            thumb.setVisibility(visibility);
         }
      } else {
         // With no video, the player is set up with an "empty_" key made unique by the thread's
         // CPU time.
         long value = SystemClock.currentThreadTimeMillis();
         videoPlayer.setUp("empty_" + value);
      }
      // Added on each call; each listener logs event "193" when preparation ends.
      videoPlayer.addPrepareEndListener(BaseVideoFragment::trackVideoPrepare);
   }

   private void resetFromComment() {
      if (fromComment) {
         fromComment = false;
         View view = new View(mContext);
         view.setTag(false);
      }
   }

   private void onCommentClick(View view) {
      onCommentInputClick(view);
   }

   private void onSharePanelClickWrapper(View view) {
      onSharePanelClick(view);
   }

   private void onToggleClick(View view) {
      onToggleCommentsClick(view);
   }

   /**
    * Callback for the QR share task; it reports the page's content id along with the page id it is
    * given.
    */
   private static void reportPlayClick(FenlaNiaPage detailPage, String pageId) {
      RemoteReporter.getInstance()
            .reportEvent(pageId, "3", "2",
                  detailPage.getContent().getContId());
   }

   private static void reportObjectPlayClick(ContentObject detailObject, String pageId) {
      RemoteReporter.getInstance()
            .reportEvent(pageId, "3", "2", detailObject.getContId());
   }

   private static void trackVideoPrepare(PPVideoView audioView) {
      AnalyticsHelper.logEvent("193");
   }

   /**
    * Only result code "1" counts as success, and the content is then reloaded. Any other code
    * shows the server's message, or a generic failure string when that message is empty.
    */
   private void onDeleteCommentResult(BaseInfo response) throws Exception {
      if (TextUtils.equals(response.getResultCode(), "1")) {
         deleteCommentSuccess();
         //删除成功，刷新内容
         mPresenter.refreshContent();
      } else {
         deleteCommentFail(response);
      }
   }

   private void dismissMoreTool() {
      if (moreToolFragment != null) {
         moreToolFragment.dismiss();
      }

   }

   private void deleteCommentFail(BaseInfo response) {
      if (!StringUtils.isEmpty(response.getResultMsg())) {
         ToastUtils.showShort(response.getResultMsg());
      } else {
         ToastUtils.showShort(R.string.delete_fail);
      }
   }

   private void deleteCommentSuccess() {
      ToastUtils.showShort(R.string.delete_success);
   }

   public void openShareDialog() {
      if (shareHelper != null) {
         shareHelper.showFromContext(mContext);
      }
   }

   /**
    * Overridable factory; the result is kept in shareHelper and opened by openShareDialog.
    */
   public FenlaNiaQrShareTask createShareHelper(FenlaNiaPage fenlaNiaPage) {
      return new FenlaNiaQrShareTask(mContext, fenlaNiaPage,
            pageId -> reportPlayClick(fenlaNiaPage, pageId));
   }

   /**
    * Hook for subclasses; the default builds a ContentShare2 that reports share clicks against
    * this content's id.
    */
   public CommonShareProvider<ContentObject> createShareProvider(ContentObject detailObject) {
      return createContentShare(detailObject);
   }

   protected CommonShareProvider<ContentObject> createContentShare(ContentObject detailObject) {
      return new ContentShare2(mContext, detailObject,
            (pageId) -> reportObjectPlayClick(detailObject, pageId));
   }

   @Override
   public void loadContent(boolean isRefresh, CommentList data) {
      super.loadContent(isRefresh, data);
      if (pendingScroll) {
         // Assumes a LinearLayoutManager. Offset 0 puts the first comment row at the top of the
         // list.
         LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
         layoutManager.scrollToPositionWithOffset(mAdapter.getCommentSectionPosition(), 0);
         pendingScroll = false;
      }
   }

   public void onCommentInputClick(View view) {
      // Repeated taps on the same view id are dropped by RepeatCallGuard; every click handler here
      // starts with this check.
      if (RepeatCallGuard.shouldThrottle(view.getId())) {
         return;
      }

      if (hasLogin()) {
         // Uses content, so it needs showContent to have run; the null argument opens a fresh
         // comment instead of a reply.
         CommentInputFragment commentInputFragment = CommentInputFragment.newInstance(
               content.getContId(), null);
         FragmentManager manager = getChildFragmentManager();
         commentInputFragment.show(manager, CommentInputFragment.class.getSimpleName());
      }
   }

   public void onSharePanelClick(View view) {
      if (RepeatCallGuard.shouldThrottle(view.getId())) {
         return;
      }
      shareProvider.showFromContext(mContext);
   }

   public void onToggleCommentsClick(View view) {
      if (RepeatCallGuard.shouldThrottle(view.getId())) {
         return;
      }
      // The tag says whether the comment section is on screen. It is false after showContent, so
      // the first tap jumps to the comment view type and marks comments as visible; a tap while
      // the tag is true jumps back to the content.
      boolean showComment = (boolean) view.getTag();
      BaseVideoAdapter videoAdapter = mAdapter;
      quickScrollToTarget(
            showComment ? videoAdapter.getContentViewType() : videoAdapter.getCommentViewType());
      commentScrollListener.setVisibleState(!showComment);
   }

   public void onBackClick(View view) {
      if (RepeatCallGuard.shouldThrottle(view.getId())) {
         return;
      }
      _mActivity.onBackPressed();
   }

   public void onMoreClick(View view) {
      if (RepeatCallGuard.shouldThrottle(view.getId())) {
         return;
      }
      // The menu opens only after a successful load, and the instance is kept so that the share
      // panel's dismiss listener can close it.
      if (mStateSwitchLayout.isSucceedState()) {
         FragmentManager fragmentManager = getFragmentManager();
         if (fragmentManager != null) {
            moreToolFragment = PostNewMoreToolFragment.newInstance(content);
            moreToolFragment.setTargetFragment(this, 0);
            moreToolFragment.show(fragmentManager, PostNewMoreToolFragment.class.getSimpleName());
            moreToolFragment.scheduleHideTypeface();
         }
      }
   }

   @Override
   public void bindView(View view) {
      super.bindView(view);

      statusBar = view.findViewById(R.id.fake_statues_bar);
      videoPlayer = view.findViewById(R.id.video_player);
      ViewGroup topBar = view.findViewById(R.id.top_bar_container);
      backButton = view.findViewById(R.id.top_back);
      moreButton = view.findViewById(R.id.top_other);
      LinearLayout bottomBar = view.findViewById(R.id.bottom_bar);
      commentEntry = view.findViewById(R.id.post_comment);
      toggleView = view.findViewById(R.id.post_toggle);
      collectView = view.findViewById(R.id.post_collect);
      praiseView = view.findViewById(R.id.post_praise);
      shareView = view.findViewById(R.id.post_share);

      backButton.setOnClickListener((v) -> onBackClick(v));
      moreButton.setOnClickListener((v) -> onMoreClick(v));
      commentEntry.setOnClickListener((v) -> onCommentClick(v));
      shareView.setOnClickListener((v) -> onSharePanelClickWrapper(v));
      toggleView.setOnClickListener((v) -> onToggleClick(v));
   }

   @Override
   public CommonShareProvider getShareInfo() {
      return shareProvider;
   }

   @Override
   public void showCommentList(CommentList data) {
      mAdapter.setNewContent(data);
      if (pendingScroll) {
         // Same pending scroll as in loadContent, done here through quickScrollToTarget after the
         // adapter gets the new list.
         quickScrollToTarget(mAdapter.getCommentSectionPosition());
         pendingScroll = false;
      }
   }

   @Override
   protected void initImmersionBar() {
      // Without a notch the status bar is hidden; with one, the fake status bar view takes its
      // place with dark icons.
      if (!NotchHelper.hasNotch()) {
         mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
               .init();
      } else {
         mImmersionBar.statusBarView(statusBar)
               .statusBarDarkFontOrAlpha(true)
               .init();
      }
   }

   @Override
   protected void initSwitchLayout() {
      super.initSwitchLayout();
      //绑定自定义button点击事件
      mStateSwitchLayout.setBackListener(v -> onBackClick(v));
   }

   @Subscribe
   public void inputComment(CommentHolder comment) {
      // A holder with no comment opens a new comment input, while one with a comment opens the
      // reply screen for that comment's id.
      if (EmptyUtils.isEmpty(comment.comment)) {
         if (hasLogin()) {
            //弹评论输入框
            CommentInputFragment commentInputFragment = CommentInputFragment.newInstance(
                  content.getContId(), comment.comment);
            FragmentManager manager = getChildFragmentManager();

            commentInputFragment.show(manager, CommentInputFragment.class.getSimpleName());
         }
      } else {
         RouterUtils.switchToReplyCommentActivity(comment.comment.getCommentId());
      }
   }

   @Override
   public void onVisibilityChanged(boolean isScreenVisible) {
      // The tag written here is the state that onToggleCommentsClick reads, and the comment count
      // is refreshed each time.
      toggleView.showCommentLayout(!isScreenVisible);
      toggleView.setTag(isScreenVisible);

      toggleView.setCommentNum(content.getInteractionNum());
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Only request code 1 with a true "RESULT" extra triggers the reload; the scroll waits for
      // the comments to arrive.
      if (requestCode == 1) {
         if (data != null && data.getBooleanExtra("RESULT", false)) {
            pendingScroll = true;
            mPresenter.loadComments();
         }
      }
   }

   @Override
   public boolean onBackPressedSupport() {
      // The player utility gets the back press first, and the default handling runs only when it
      // returns false.
      return PPVideoUtils.backPress(mContext) || super.onBackPressedSupport();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Created here and unsubscribed in onDestroyView, so it outlives the view but not the
      // fragment.
      subscriptionManager = new CommentPresenter(getContext());
      Bundle args = getArguments();

      if (args != null) {
         progress = args.getLong("key_video_progress", 0L);
         fromComment = args.getBoolean("key_video_from_comment", false);
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      subscriptionManager.unSubscribe();
   }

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

   @Subscribe
   public void postComment(PostCommentEvent event) {
      subscriptionManager.submitComment(event);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void removeComment(StringHolder holder) {
      // The holder's value is sent with type "1", and the server's answer comes back to
      // onDeleteCommentResult on the main thread.
      RemoveCommentEvent removeCommentEvent = new RemoveCommentEvent("1",
            holder.value, this::onDeleteCommentResult);
      subscriptionManager.removeComment(removeCommentEvent);
   }

   @Subscribe
   public void shareContent(IntValue event) {
      // Codes 1 to 4 only report share events, 5 opens the QR share task, and any other code opens
      // the share panel; each branch except 5 needs shareProvider, so it must follow showContent.
      switch (event.number) {
         case 1:
            shareProvider.reportEvent100();
            break;
         case 2:
            shareProvider.reportEvent101();
            break;
         case 3:
            shareProvider.reportEvent102();
            break;
         case 4:
            shareProvider.reportEvent104();
            break;
         case 5:
            openShareDialog();
            break;
         default:
            shareProvider.showFromContext(mContext);
            break;
      }
   }

   @Override
   public void showContent(CommentList data) {
      super.showContent(data);

      detailPage = data.getFenlaNiaPage();
      // content is set before anything below reads it, and the share objects are rebuilt from it
      // on every load.
      content = data.getFenlaNiaPage().getContent();

      if (!TextUtils.isEmpty(detailPage.getCoverPic())) {
         Glide.with(PaperApp.appContext).load(detailPage.getCoverPic()).into(new ImageView(getContext()));
      }
      setupVideo(content);
      shareProvider = createShareProvider(content);
      shareProvider.setDismissListener(()->dismissMoreTool());

      shareHelper = createShareHelper(detailPage);
      // A new scroll listener is added on every showContent call, replacing the previous one.
      if (commentScrollListener != null) {
         mRecyclerView.removeOnScrollListener(commentScrollListener);
      }
      commentScrollListener = new CommentVisibleScrollListener(mAdapter.getCommentViewType(), this);
      mRecyclerView.addOnScrollListener(commentScrollListener);

      // Starts the toggle in the state where the comment section is treated as off screen.
      toggleView.setTag(false);
      toggleView.setCommentNum(content.getInteractionNum());

      collectView.setCollectState(content);

      // Praising is closed when ConfigChecks.isFlagOneN accepts the content's closePraise value,
      // and praiseView receives that as its closePraise argument.
      boolean closePraise = ConfigChecks.isFlagOneN(content.getClosePraise());
      praiseView.setContentObject(content);
      praiseView.bind(content.getContId(), content.getPraised(), content.getPraiseTimes(),
            closePraise, 0, content.getPraiseStyle());

      // Clears fromComment once content has been shown.
      resetFromComment();
   }

   @Override
   protected boolean isFixedEmpty() {
      return true;
   }

   @Override
   protected int getFragmentLayout() {
      return R.layout.fragment_video_norm;
   }
}
