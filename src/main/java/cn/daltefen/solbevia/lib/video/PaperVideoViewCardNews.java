/*
 * News card player that adds a thin mini progress bar, shown while the bottom controls are hidden,
 * and keeps the start button's selected flag in step with playback. Each state callback lets the
 * base class update first, then sets the flag; setProgress copies the main bar's value into the
 * mini bar. Fullscreen copies are new instances of this class with the fullscreen flag set, so
 * they pick the fullscreen layout.
 */
package cn.daltefen.solbevia.lib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import cn.daltefen.solbevia.R;

import com.bratetia.player.video.PPVideoView;

public class PaperVideoViewCardNews extends PaperVideoViewCard {

    ProgressBar miniProgress;

    public PaperVideoViewCardNews(Context context) {
        super(context);
    }

    @Override
    protected PPVideoView generateFullscreen() {
        return new PaperVideoViewCardNews(mContext, null, 0, true);
    }

    @Override
    protected int getLayout() {
        return isFullscreen() ? R.layout.video_view_card_fullscreen : R.layout.video_view_card;
    }

    @Override
    protected void hideAllView() {
        super.hideAllView();
        miniProgress.setVisibility(GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        //mini播放进度条
        miniProgress = (ProgressBar) findViewById(R.id.pp_progress_mini);
        // Set to 10000 so values copied from the main progress bar in setProgress map one to one,
        // as long as that bar uses the same maximum.
        miniProgress.setMax(10000);
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
        if (isBottomVisible()) {
            bt_start.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        bt_start.setSelected(false);
    }

    @Override
    public void onNormal() {
        super.onNormal();
        bt_start.setSelected(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        bt_start.setSelected(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        bt_start.setSelected(true);
        // While buffering the button is left as it is; onBufferEnd shows it again if the bottom
        // controls are visible.
        if (!isBuffering()) {
            bt_start.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBottomVisibility(boolean show) {
        super.setBottomVisibility(show);

        if (isStart()) {
            startTimerTask();
        }
        // The shade is hidden every time, and the mini bar always shows the opposite of the
        // controls.
        layout_shade.setVisibility(GONE);
        miniProgress.setVisibility(show ? GONE : VISIBLE);
        // While playing, the button shows only with the controls up and no buffering; otherwise it
        // just follows the controls. The top bar shows only in fullscreen with the controls up.
        if (isStart()) {
            bt_start.setVisibility(show && !isBuffering() ? VISIBLE : GONE);
        } else {
            bt_start.setVisibility(show ? VISIBLE : GONE);
        }
        layout_top.setVisibility(isFullscreen() && show ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(long position, long duration) {
        super.setProgress(position, duration);

        miniProgress.setProgress(progress.getProgress());
    }

    public PaperVideoViewCardNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperVideoViewCardNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaperVideoViewCardNews(Context context, AttributeSet attrs, int defStyleAttr, boolean isFullscreen) {
        super(context, attrs, defStyleAttr, isFullscreen);
    }

    @Override
    protected void setFullscreenShrinkButton(PPVideoView fullVideo) {
    }
}
