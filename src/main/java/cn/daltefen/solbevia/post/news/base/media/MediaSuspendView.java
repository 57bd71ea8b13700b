/*
 * Overlay that floats native audio and video views above a scrolling web page, so that they line
 * up with slots in the page and move with it. Each media view keeps its page-relative Y in a view
 * tag. Its on-screen Y is webTopMargin plus that value minus the scroll offset, and
 * onScrollChanged reapplies this to every child except the tiny player. bindVideoList and
 * bindAudioList create one holder per index on the first call and only reposition it on later
 * calls. clearViews drops all of them. setScrollView must be called before any bind, because
 * placement reads its scroll offset.
 */
package cn.daltefen.solbevia.post.news.base.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.BetterOnPreDrawListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.BetterNestedScrollView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.AudioObject;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.VideoObject;
import cn.daltefen.solbevia.post.news.base.data.NewsClickedBean;

import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewAuto;

import java.util.ArrayList;
import java.util.List;

import util.throttle.RepeatCallGuard;

/**
 * 用于使媒体脱离webview, 跟随webview滚动的悬浮层
 */

public class MediaSuspendView extends FrameLayout {
    private BetterNestedScrollView scrollView;
    public PPVideoViewAuto videoView;
    public View tinyView;
    protected View closeButton;
    protected TinyViewCallback tinyViewCallback;

    /**
     * Offset from this view's top to the page's top, added to every child's page Y.
     */
    private int webTopMargin;

    /**
     * Indexed by NewsClickedBean.getIndex and sized from the list length on the first bind after
     * creation or clearViews; a null slot means that media has not been added yet.
     */
    private ContVideoViewHolder[] videoHolders;
    private ContAudioViewHolder[] audioHolders;


    public MediaSuspendView(Context context) {
        this(context, null);
    }

    public MediaSuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaSuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the tiny player layout and adds it at full width with wrap-content height.
        View hint = inflate(context, R.layout.pp_layout_player_tiny_auto, null);
        addView(hint, new LayoutParams(-1, -2));
        bindViews(hint);
        // hideTinyView runs both when playback completes and on the player's reset callback.
        videoView.addPlayListener(new PPVideoView.SimplePlayListener() {
            @Override
            public void onPlayCompleted(PPVideoView ppVideoView) {
                hideTinyView();
            }
        });
        videoView.setOnResetListener(this::hideTinyView);
    }

    public void bindViews(View itemView) {
        videoView = itemView.findViewById(R.id.pp_player_tiny_auto);
        TextView titleView = itemView.findViewById(R.id.pp_tiny_title);
        tinyView = itemView.findViewById(R.id.tag_pp_auto_tiny);
        closeButton = itemView.findViewById(R.id.pp_tiny_close_auto);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        resetTinyPlayer(v);
    }

    // 悬浮view相对网页的纵向位置，存放在tag中
    protected float getViewPosY(View view) {
        // A view without the tag is treated as page Y 0.
        Object tag = view.getTag(R.id.tag_media_suspend_pos_y);
        return tag != null ? (float) tag : 0;
    }

    public void bindAudioList(NewsClickedBean domain, ListContObject content, ContentObject contentObject) {
        int index = domain.getIndex();
        ArrayList<AudioObject> audioList = contentObject.getAudios();
        // An index past the list end is ignored; for example, index 2 with two audios returns
        // without adding anything.
        if (audioList == null || audioList.size() <= index) return;


        if (audioHolders == null) {
            audioHolders = new ContAudioViewHolder[audioList.size()];
        }

        ContAudioViewHolder audioHolder = audioHolders[index];
        if (audioHolder == null) {
            AudioObject audioObject = audioList.get(index);
            audioHolder = new ContAudioViewHolder(
                inflate(getContext(), R.layout.imgtxt_norm_item_content_audio_view, null));
            audioHolder.bindAudio(contentObject.getSharePic(), content, audioObject);
            addAudioView(audioHolder.itemView, domain);
            audioHolders[index] = audioHolder;
        } else {
            // Audio is centred vertically in its slot: with pos_y 100, pos_h 80 and a measured
            // height of 60, posY is 100 + (80 - 60) / 2 = 110.
            float posY = domain.getPos_y() * 1f + (domain.getPos_h() * 1f - audioHolder.itemView.getMeasuredHeight()) / 2;
            // With webTopMargin 50, posY 110 and a scroll of 300, Y is -140, which puts the view
            // above the visible area.
            audioHolder.itemView.setY(webTopMargin + posY - scrollView.getScrollY());
            audioHolder.itemView.setTag(R.id.tag_media_suspend_pos_y, posY);
        }
    }

    public void placeVideoView(View view , NewsClickedBean domain) {
        // A video takes the slot's exact width, height and top edge, with no centring.
        addView(view, new LayoutParams((int) (domain.getPos_w() * 1f), (int) (domain.getPos_h() * 1f)));
        view.setX(domain.getPos_x() * 1f);
        float posY = domain.getPos_y() * 1f;
        view.setY(posY + webTopMargin - scrollView.getScrollY());
        view.setTag(R.id.tag_media_suspend_pos_y, posY);
    }

    public void addAudioView(View view, NewsClickedBean domain) {
        // Width follows the slot but height wraps the content, so centring has to wait for
        // measurement. The pre-draw listener recomputes Y from the measured height before draws
        // and returns true so that drawing goes on.
        addView(view, new LayoutParams((int) (domain.getPos_w() * 1f), -2));
        view.setX(domain.getPos_x() * 1f);
        ViewTreeObserver vto = view.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener opdl = new BetterOnPreDrawListener(view, () -> {
            float posY = domain.getPos_y() * 1f + (domain.getPos_h() * 1f - view.getMeasuredHeight()) / 2;
            view.setY(webTopMargin + posY - scrollView.getScrollY());
            view.setTag(R.id.tag_media_suspend_pos_y, posY);
            return true;
        });
        vto.addOnPreDrawListener(opdl);
    }

    public void bindVideoList(NewsClickedBean domain, ArrayList<VideoObject> videoList) {
        int index = domain.getIndex();
        if (videoList == null || videoList.size() <= index) return;

        if (videoHolders == null) {
            videoHolders = new ContVideoViewHolder[videoList.size()];
        }
        ContVideoViewHolder videoHolder = videoHolders[index];
        if (videoHolder == null) {
            VideoObject videoObject = videoList.get(index);
            videoHolder = new ContVideoViewHolder(
                inflate(getContext(), R.layout.imgtxt_norm_item_content_video_view, null));
            videoHolder.bindVideo(videoObject);
            placeVideoView(videoHolder.itemView, domain);

            //添加完了所有的信息，之后再加载视频
            videoHolders[index] = videoHolder;
            // Playback starts only when the holder is first created, after it is stored and
            // placed; later calls for the same index only move it.
            videoHolder.videoCard.start();
        } else {
            float posY = domain.getPos_y() * 1f;
            videoHolder.itemView.setY(webTopMargin + posY - scrollView.getScrollY());
            videoHolder.itemView.setTag(R.id.tag_media_suspend_pos_y, posY);
        }

    }

    public void onScrollChanged(int l) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isTinyView(child)) {
                // Uses the offset passed in rather than reading scrollView again.
                child.setY(webTopMargin + getViewPosY(child) - l);
                if (child.getTag() instanceof ContVideoViewHolder) {
                    onVideoHolderMoved((ContVideoViewHolder) child.getTag());
                }
            }
        }
    }

    private void onVideoHolderMoved(ContVideoViewHolder holder) {
    }

    public void resetTinyPlayer(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        videoView.reset();
    }


    /**
     * Collects the children first, so that removing them does not shift positions during the scan;
     * every child whose id is not tag_pp_auto_tiny is removed.
     */
    public void clearViews() {
        int childCount = getChildCount();
        List<View> deleteList = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getId() != R.id.tag_pp_auto_tiny) {
                deleteList.add(child);
            }
        }
        for (View view : deleteList) {
            removeView(view);
        }

        // Nulling both arrays makes the next binds size new arrays and create fresh holders.
        videoHolders = null;
        audioHolders = null;
    }

    public void setScrollView(BetterNestedScrollView webView) {
        this.scrollView = webView;
    }

    private boolean isTinyView(View v) {
        return v == tinyView;
    }

    public void setWebTopMargin(int newMargin) {
        if (webTopMargin != newMargin) {
            // Children are shifted by the change in margin rather than recomputed from their tags;
            // a margin going from 40 to 100 gives topDiff -60, which moves each child 60 pixels
            // down.
            int topDiff = webTopMargin - newMargin;
            webTopMargin = newMargin;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isTinyView(child)) {
                    child.setY(child.getY() - topDiff);
                    if (child.getTag() instanceof ContVideoViewHolder) {
                        onVideoHolderMoved((ContVideoViewHolder) child.getTag());
                    }
                }
            }
        }
    }

    private void hideTinyView() {
        // Acts only when the view is not already INVISIBLE, so the callback fires once per hide
        // even when completion and reset both occur.
        if (tinyView.getVisibility() != View.INVISIBLE) {
            if (tinyViewCallback != null) {
                tinyViewCallback.onHidden();
            }
            tinyView.setVisibility(View.INVISIBLE);
        }
    }

    public void setTinyViewCallback(TinyViewCallback tinyViewCallback) {
        this.tinyViewCallback = tinyViewCallback;
    }

    /**
     * Notified just before the tiny view is made invisible.
     */
    public interface TinyViewCallback {
        void onHidden();
    }
}
