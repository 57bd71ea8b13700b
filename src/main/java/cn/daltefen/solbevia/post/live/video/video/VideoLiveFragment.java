/*
 * Runs the video live room screen: a player with a camera list, a title, and share, collect and
 * praise controls, backed by VideoLivePresenter. Once the presenter delivers a CommentList,
 * showContent builds the QR share dialog, binds the controls and fills the camera list from the
 * room's live info. Player callbacks, control toggles and fullscreen changes decide when the title
 * and camera list are visible. EventBus events choose which camera plays and open the QR share
 * dialog. The fromComment flag, read in onCreate, moves the pager to its second page once.
 */
package cn.daltefen.solbevia.post.live.video.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.LivingRoomInfo;
import cn.daltefen.solbevia.post.live.tab.adpter.content.video.VideoPagerAdapter;
import cn.daltefen.solbevia.post.live.video.base.BaseLiveFragment;
import cn.daltefen.solbevia.post.live.video.video.adpter.LiveRoomAdapter;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.EmptyUtils;
import com.bratetia.player.video.PPVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.EmptyFooterView;
import cn.daltefen.solbevia.custom.view.refresh.EmptyHeaderView;

import app.event.IntValue;
import app.event.LiveCameraEvent;

import org.greenrobot.eventbus.Subscribe;

import app.data.remote.RemoteReporter;

import app.share.LivingRoomShare;

import share.LivingRoomQrShareTask;

import shared.SharedView;

public class VideoLiveFragment extends BaseLiveFragment<VideoLivePresenter, VideoPagerAdapter> implements SharedView {

    public View titleLayout;
    public View divider;
    public TextView titleNormal;
    public SmartRefreshLayout refreshLayout;
    public PostToggleView toggle;
    public PostShareView share;
    public PostCollectView collect;
    public PostPraiseView praise;
    public RecyclerView recyclerView;

    /**
     * Set from the arguments in onCreate and cleared after the first content load, so only that
     * load moves the pager.
     */
    private boolean fromComment;
    /**
     * Null until content with live info arrives, and set back to null by a load without live info;
     * shareContent shows it only while it is set.
     */
    private LivingRoomQrShareTask shareDialog;

    public static VideoLiveFragment newInstance(Bundle bundle) {
        VideoLiveFragment fragment = new VideoLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_fragment_video_live;
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        LinearLayout bottomBar = root.findViewById(R.id.bottom_bar);
        ViewGroup postComment = root.findViewById(R.id.post_comment);
        divider = root.findViewById(R.id.diver_toggle);
        toggle = root.findViewById(R.id.post_toggle);
        collect = root.findViewById(R.id.post_collect);
        praise = root.findViewById(R.id.post_praise);
        share = root.findViewById(R.id.post_share);

        refreshLayout = root.findViewById(R.id.layout_room);
        recyclerView = root.findViewById(R.id.vlp_recyclerView);
        titleNormal = root.findViewById(R.id.vlp_title_normal);
        titleLayout = root.findViewById(R.id.vlp_layout_title);
        // The share button opens the share chooser; the QR dialog is reached only through
        // shareContent.
        share.setOnClickListener(this::showShareChooser);
    }

    @Override
    protected VideoLivePresenter createPresenter() {
        return new VideoLivePresenter(this, contId);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        refreshLayout.setRefreshHeader(new EmptyHeaderView(refreshLayout));
        refreshLayout.setRefreshFooter(new EmptyFooterView(refreshLayout.getContext()));
        refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        refreshLayout.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Toggling the player's controls shows or hides the title and camera list together.
        liveVideoView.addControlListener(b -> {
            VideoLiveFragment.this.setRoomVisible(b);
        });

        // The title stays visible in every state. The camera list is visible while preparing, on
        // error and after completion. During normal playback it is made invisible but keeps its
        // space.
        liveVideoView.addPlayListener(new PPVideoView.SimplePlayListener() {
            @Override
            public void beforeStart(PPVideoView ppVideoView) {
            }

            @Override
            public void onPlayPrepare(PPVideoView ppVideoView) {
                titleNormal.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayNormal(PPVideoView ppVideoView) {
                titleNormal.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPlayError(PPVideoView ppVideoView) {
                titleNormal.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayCompleted(PPVideoView ppVideoView) {
                titleNormal.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        });
        // The divider and toggle are hidden for every video room.
        divider.setVisibility(View.GONE);
        toggle.setVisibility(View.GONE);
    }

    public void showShareChooser(View view) {
        // Without live info the tap does nothing.
        if (EmptyUtils.isNotEmpty(liveDetailPage.getLiveInfo())) {
            new LivingRoomShare(mContext, liveDetailPage.getLiveInfo(), this::logPraiseEvent).showFromContext(mContext);
        }
    }

    /**
     * Reports the share chooser's result string with the fixed codes 3 and 2 and the room's
     * content id; the QR dialog path reports 3 and 1 instead.
     */
    private void logPraiseEvent(String s) {
        RemoteReporter.getInstance().reportEvent(s, "3", "2",
                liveDetailPage.getLiveInfo().getContId());
    }

    private void setRoomVisible(boolean b) {
        // Uses GONE, unlike onPlayNormal's INVISIBLE, so the hidden views give up their layout
        // space.
        refreshLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        titleNormal.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    protected VideoPagerAdapter createAdapter(String s, CommentList commentList) {
        return new VideoPagerAdapter(getChildFragmentManager(), s, commentList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to false when the key is absent.
            fromComment = getArguments().getBoolean("key_video_from_comment", false);
        }
    }

    @Override
    public void onFullscreen(boolean tag) {
        super.onFullscreen(tag);
        // Entering fullscreen hides the title bar and camera list, and leaving it shows both
        // again.
        titleLayout.setVisibility(tag ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(tag ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showContent(CommentList commentList) {
        super.showContent(commentList);
        // Rebuilt on every content load, so the QR dialog always uses the latest live info; without
        // live info there is no dialog.
        LivingRoomInfo shareInfo = commentList.getLiveDetailPage().getLiveInfo();
        shareDialog = shareInfo == null ? null : createShareDialog(shareInfo);
        // The flag is cleared before switching, so later reloads keep whatever page the user is
        // on; item 1 is the pager's second page.
        if (fromComment) {
            fromComment = false;
            viewPager.setCurrentItem(1);
        }
        LivingRoomInfo liveInfo = liveDetailPage.getLiveInfo();
        // Without live info the praise, collect, camera list and title stay unbound.
        if (liveInfo == null) {
            return;
        }
        // closePraise is derived from the room's closePraise value through ConfigChecks before
        // being passed to the praise view.
        boolean closePraise = ConfigChecks.isFlagOneN(liveInfo.getClosePraise());
        praise.bind(contId, false, liveInfo.getPraiseTimes(), closePraise, 0, liveInfo.getPraiseStyle());
        collect.setLivingRoom(liveDetailPage.getLiveInfo(), contId);
        // A fresh adapter on each load resets the highlighted camera to the first source.
        LiveRoomAdapter adapter = new LiveRoomAdapter(liveInfo);
        recyclerView.setAdapter(adapter);
        titleNormal.setText(liveInfo.getName());
        adjustTitleLayout(titleNormal, 12);
    }

    protected LivingRoomQrShareTask createShareDialog(LivingRoomInfo liveInfo) {
        // The dialog's callback reports its result as a 3/1 event for the same room.
        return new LivingRoomQrShareTask(getContext(), liveInfo, s -> logShareEvent(liveInfo, s));
    }

    private static void logShareEvent(LivingRoomInfo liveInfo, String s) {
        RemoteReporter.getInstance().reportEvent(s, "3", "1", liveInfo.getContId());
    }

    @Subscribe
    public void shareContent(IntValue intValue) {
        // Only an IntValue of 5 opens the QR dialog, and only after content with live info has
        // been loaded.
        if (intValue.number == 5 && shareDialog != null) {
            shareDialog.showFromContext(_mActivity);
        }
    }

    @Subscribe
    public void playOtherCamera(LiveCameraEvent event) {
        // The source already playing is left alone; another one is played from its start.
        String url = event.src.getVideoUrl();
        // The events come from LiveRoomAdapter when a camera is tapped; TextUtils.equals also
        // copes with a null current url.
        if (TextUtils.equals(liveVideoView.getUrl(), url)) {
            return;
        }
        liveVideoView.reset();
        liveVideoView.setUp(url);
        liveVideoView.start();
    }

}
