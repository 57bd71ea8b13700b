/*
 * Extends the base player with an end-of-video "up next" panel. When playback completes and a next
 * video is flagged, the panel is shown and, on a non-mobile connection with window focus, an
 * animated countdown starts on the next button. Clicks on cancel, replay or play-next swap the
 * overlays and report to a NextPendingListener, which decides what starting the next video means.
 * A fullscreen copy receives the title, size text, flag and listener in switchToOther, and the
 * normal player keeps a weak reference to it so that getPendingPlayer returns whichever copy is
 * live. The view fields stay null until initView has looked them up.
 */
package com.bratetia.player.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetia.player.R;
import com.bratetia.player.source.PPVideoObject;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.util.helper.PPVideoHelper;

import java.lang.ref.WeakReference;

public class PPVideoViewNext extends PPVideoView {
    private NextPendingListener nextPendingListener;
    private TextView mNextVideoTitle;
    /**
     * Set by the host; onComplete reads it to choose between showing the pending panel and leaving
     * fullscreen.
     */
    private boolean hasNextVideo;

    private ViewGroup mPreloadContainer;
    /**
     * Shade shown under both the pending panel and the replay overlay, so each hide method clears
     * it too.
     */
    private View mShade33;

    private View replayLayout;
    private View flowLayout;
    /**
     * Its selected state marks a running countdown, and the current frame of its background must
     * be an AnimationDrawable for the casts below.
     */
    private View nextButton;
    private TextView flowText;

    /**
     * Weak, so the normal player does not keep a dismissed fullscreen copy alive; set in
     * startFullscreen and emptied in finishFullscreen.
     */
    private WeakReference<PPVideoViewNext> mFullscreenPlayerReference;

    public PPVideoViewNext(Context context) {
        this(context, null);
    }

    public PPVideoViewNext(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPVideoViewNext(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public PPVideoViewNext(Context context, AttributeSet attrs, int defStyleAttr, boolean isFullscreen) {
        super(context, attrs, defStyleAttr, isFullscreen);
    }

    private void attemptPendingStart() {
        // The countdown starts only on a non-mobile connection while the window has focus; in any
        // other case a running countdown is cancelled.
        if (PPVideoUtils.isMobileConnected(mContext) || !hasWindowFocus()) {
            cancelNextPending();
        } else {
            startNextPending();
        }
    }

    private void cancelNextPending(boolean cancelByUser) {
        // Returns at once unless a countdown is running, so repeated calls notify the listener
        // only once per countdown; cancelByUser is true only from the cancel button.
        if (nextButton.isSelected()) {
            ((AnimationDrawable) nextButton.getBackground().getCurrent()).stop();
            nextButton.setSelected(false);
            if (nextPendingListener != null) {
                nextPendingListener.onPendingCancel(this, cancelByUser);
            }
        }
    }

    private void clickCancel(View view) {
        // Swaps the pending panel for the replay overlay before stopping the countdown.
        invisiblePending();
        visibleReplay();
        cancelNextPending(true);
    }

    private void clickPlayNext(View view) {
        // The pending flag is read before cancelNextPending clears the selection; in the reverse
        // order the listener would always get false.
        startNext(isNextPending());
        cancelNextPending();
    }

    private void clickReplay(View view) {
        // Hides both overlays and stops any countdown, then restarts playback through the base
        // start.
        invisiblePending();
        invisibleReplay();
        cancelNextPending();
        start();
    }

    private boolean isNextPending() {
        // True only when the panel is shown, the next button is visible rather than replaced by
        // the mobile-data notice, and its countdown is running.
        return mPreloadContainer.getVisibility() == View.VISIBLE && nextButton.getVisibility() == View.VISIBLE && nextButton.isSelected();
    }

    private void setFullscreenPlayerReference(PPVideoViewNext reference) {
        this.mFullscreenPlayerReference = new WeakReference<>(reference);
    }

    private void startNext(boolean isNextPending) {
        if (nextPendingListener != null) {
            nextPendingListener.onNextStart(this, isNextPending);
        }
    }

    private void startNextPending() {
        // Selection is set before the animation starts, so isNextPending and cancelNextPending
        // already see a running countdown.
        nextButton.setSelected(true);
        ((AnimationDrawable) nextButton.getBackground().getCurrent()).start();
        if (nextPendingListener != null) {
            nextPendingListener.onPendingStart(this);
        }
    }

    public void cancelNextPending() {
        cancelNextPending(false);
    }

    public void checkNetWork() {
        // On a mobile connection the next button gives way to the flow layout holding the size
        // text and any countdown stops; otherwise the button shows and the notice hides.
        boolean isMobileNetwork = PPVideoUtils.isMobileConnected(mContext);
        nextButton.setVisibility(isMobileNetwork ? View.GONE : View.VISIBLE);
        flowLayout.setVisibility(isMobileNetwork ? View.VISIBLE : View.GONE);
        if (isMobileNetwork) {
            cancelNextPending();
        }
    }

    public void continueStart(long positionWhenPlaying) {
        // Zero or a negative position leaves the continue progress untouched before starting.
        if (positionWhenPlaying > 0) {
            setContinueProgress(positionWhenPlaying);
        }
        clickStart();
    }

    @Override
    public void finishFullscreen() {
        super.finishFullscreen();
        // After the base exit, a fullscreen copy empties the normal player's reference (found
        // under tag_normal_player), so getPendingPlayer falls back to that normal player.
        if (isFullscreen())
            ((PPVideoViewNext) getTag(R.id.tag_normal_player)).setFullscreenPlayerReference(null);
    }

    @Override
    protected PPVideoView generateFullscreen() {
        return new PPVideoViewNext(mContext, null, 0, true);
    }

    @Override
    protected int getLayout() {
        return isFullscreen() ? R.layout.pp_layout_player_next_fullscreen : R.layout.pp_layout_player_next;
    }

    public PPVideoViewNext getPendingPlayer() {
        // Returns the fullscreen copy while its weak reference still resolves, otherwise this
        // player.
        if (mFullscreenPlayerReference != null && mFullscreenPlayerReference.get() != null) {
            return mFullscreenPlayerReference.get();
        }
        return this;
    }

    @Override
    public void hideAllView() {
        super.hideAllView();
        invisiblePending();
        invisibleReplay();
    }

    @Override
    protected void initView() {
        super.initView();
        mShade33 = findViewById(R.id.pp_shade_33);
        mPreloadContainer = (ViewGroup) findViewById(R.id.pp_preload_container);
        mNextVideoTitle = (TextView) findViewById(R.id.pp_next_video_title);
        replayLayout = findViewById(R.id.pp_layout_replay);
        flowText = (TextView) findViewById(R.id.pp_text_flow);
        flowLayout = findViewById(R.id.pp_next_flow);
        nextButton = findViewById(R.id.pp_next_loading);
        // All four click targets route to onClick; the replay button and the replay layout both
        // replay.
        findViewById(R.id.pp_cancel).setOnClickListener(this);
        findViewById(R.id.pp_bt_replay).setOnClickListener(this);
        findViewById(R.id.pp_play_next).setOnClickListener(this);
        replayLayout.setOnClickListener(this);
    }

    protected void invisiblePending() {
        mPreloadContainer.setVisibility(View.GONE);
        mShade33.setVisibility(View.GONE);
        layout_shade.setVisibility(GONE);
    }

    protected void invisibleReplay() {
        replayLayout.setVisibility(View.GONE);
        mShade33.setVisibility(View.GONE);
        layout_shade.setVisibility(GONE);
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
        // Buffering hid the start button, so it comes back only when paused.
        if(isPause()) bt_start.setVisibility(VISIBLE);
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        bt_start.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.pp_cancel) {
            clickCancel(view);
        } else if (view.getId() == R.id.pp_bt_replay
                || view.getId() == R.id.pp_layout_replay) {
            clickReplay(view);
        } else if (view.getId() == R.id.pp_play_next) {
            clickPlayNext(view);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // With a next video the panel is shown first, checkNetWork picks button or notice, and
        // then the countdown is attempted.
        if (hasNextVideo) {
            hideAllView();
            visiblePending();
            checkNetWork();
            attemptPendingStart();
        } else {
            finishFullscreen();
        }
        // Only the normal player masks itself with its last frame and removes itself from the
        // manager.
        if (!isFullscreen()) {
            PPVideoHelper.thumbMask(this, getBitmap());
            mPPVideoManager.remove(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bt_start.setVisibility(VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus stops the countdown, matching the focus check in
        // attemptPendingStart.
        if (!hasFocus) cancelNextPending();
    }

    public void setHasNextVideo(boolean hasNextVideo) {
        this.hasNextVideo = hasNextVideo;
    }

    public void setNextPendingListener(NextPendingListener listener) {
        nextPendingListener = listener;
    }

    public void setNextVideoTitle(String title) {
        mNextVideoTitle.setText(title);
    }

    @Override
    public void setUp(PPVideoObject videoObject) {
        super.setUp(videoObject);
        // Fills the mobile-data notice with the size string of the video object.
        setVideoSize(videoObject.getVideoSize());
    }

    public void setVideoSize(String videoSize) {
        flowText.setText(videoSize);
    }

    @Override
    public PPVideoView startFullscreen() {
        PPVideoViewNext fullscreen = (PPVideoViewNext) super.startFullscreen();
        // Keeps a weak link to the new fullscreen copy for getPendingPlayer and finishFullscreen.
        setFullscreenPlayerReference(fullscreen);
        return fullscreen;
    }

    @Override
    public void switchToOther(PPVideoView other) {
        // Title, size text, flag and listener are copied, and the replay visibility and frame are
        // read before the base switch runs.
        if (other instanceof PPVideoViewNext) {
            PPVideoViewNext player = (PPVideoViewNext) other;
            player.setNextVideoTitle(String.valueOf(mNextVideoTitle.getText()));
            player.setVideoSize(String.valueOf(flowText.getText()));
            player.setHasNextVideo(hasNextVideo);
            player.setNextPendingListener(nextPendingListener);
            boolean isReplayShow = replayLayout.getVisibility() == VISIBLE;
            Bitmap thumbmail = getBitmap();
            super.switchToOther(other);
            // When this is the fullscreen copy, a replay overlay it showed is rebuilt on the
            // target, and a completed or idle target is masked with the saved frame.
            if (isFullscreen()) {
                if (isReplayShow) {
                    player.cancelNextPending();
                    player.invisiblePending();
                    player.visibleReplay();
                }
                if (other.isComplete() || other.isNormal())
                    PPVideoHelper.thumbMask(other, thumbmail);
            }
        } else {
            super.switchToOther(other);
        }
    }

    protected void visiblePending() {
        mPreloadContainer.setVisibility(View.VISIBLE);
        mShade33.setVisibility(View.VISIBLE);
        layout_shade.setVisibility(VISIBLE);
    }

    protected void visibleReplay() {
        replayLayout.setVisibility(View.VISIBLE);
        mShade33.setVisibility(View.VISIBLE);
        layout_shade.setVisibility(VISIBLE);
    }

    /*重写，不需要在这里处理*/
    @Override
    protected boolean needExitFullscreenWhenCompleted() {
        // onComplete already calls finishFullscreen when there is no next video, and otherwise
        // stays fullscreen to show the panel.
        return false;
    }

    /**
     * onPendingStart and onPendingCancel bracket a countdown; onNextStart comes from the play-next
     * button with whether a countdown was running.
     */
    public interface NextPendingListener {
        void onNextStart(PPVideoViewNext player, boolean isNextPending);

        void onPendingCancel(PPVideoViewNext player, boolean cancelByUser);

        void onPendingStart(PPVideoViewNext player);
    }
}
