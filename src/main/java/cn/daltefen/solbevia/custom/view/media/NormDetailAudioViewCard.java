/*
 * Audio card on an article detail page whose clicks hand playback to the shared
 * AudioPlayerManager. It mirrors that manager's state onto the base card's play button, seek bar
 * and loading indicators. setUpVoice builds the VoiceInfo that identifies the card, and manager
 * callbacks about a clip take effect only when their VoiceInfo matches it by source hash and
 * content id. The card registers with the manager on attach and unregisters on detach, so it gets
 * updates only while it is in a window. Progress updates are ignored while the user drags the seek
 * bar, and the seek is sent to the manager on release.
 */
package cn.daltefen.solbevia.custom.view.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import audio.AudioPlayerManager;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.VoiceInfo;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bratetia.player.audio.PPAudioViewCard;
import com.bratetia.player.util.PPVideoUtils;

import player.VoiceActivityCallback;

/**
 * 普通稿件详情音频播放
 */
public class NormDetailAudioViewCard extends PPAudioViewCard implements VoiceActivityCallback {

    /**
     * Null until setUpVoice; while null, getContId returns an empty string and no manager callback
     * counts as current.
     */
    private VoiceInfo voiceInfo;
    /**
     * True while the user drags the seek bar, so incoming progress does not move the thumb under
     * their finger.
     */
    private boolean tracking;
    private View loadingView;

    public NormDetailAudioViewCard(Context context) {
        super(context);
    }

    public NormDetailAudioViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormDetailAudioViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_norm_detail_audio;
    }

    /**
     * Matches only when both are non-null and both the source hash and the content id are equal.
     */
    private boolean isCurrentVoice(VoiceInfo voiceInfo) {
        return this.voiceInfo != null && voiceInfo != null && StringUtils.equals(this.voiceInfo.getSrc(), voiceInfo.getSrc()) && StringUtils.equals(this.voiceInfo.getContId(), voiceInfo.getContId());
    }

    @Override
    public void onVoiceStateChanged(VoiceInfo voiceInfo, boolean playing) {
        // For another clip the bar is reset to zero and disabled; the enable state is then
        // recomputed, and it can be true only for the current clip when it is favoured or
        // followed.
        boolean currentVoice = isCurrentVoice(voiceInfo);
        if (!currentVoice) {
            setProgress(0, mDuration);
            seekBar.setEnabled(false);
        }
        boolean isFavored = AudioPlayerManager.getInstance().isFavored(getContId());
        boolean isFollowing = AudioPlayerManager.getInstance().isFollowing(getContId());
        seekBar.setEnabled(currentVoice && (isFavored || isFollowing));
        bt_start.setSelected(null != voiceInfo && currentVoice && playing);

        boolean currentlyPlaying = AudioPlayerManager.getInstance().isCurrentlyPlaying(getContId());
        // Both indicators show only when the manager reports this content id as current and the
        // new state is playing.
        loading.setVisibility(currentlyPlaying && playing ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(currentlyPlaying && playing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVoiceLoading(VoiceInfo voiceInfo, boolean loading) {
    }

    @Override
    public void onVoicePlay(VoiceInfo voiceInfo, boolean paused) {
        if (isCurrentVoice(voiceInfo)) {
            // For this clip, both indicators show when paused is true and hide otherwise.
            loading.setVisibility(paused ? View.VISIBLE : View.GONE);
            loadingView.setVisibility(paused ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVoiceComplete(VoiceInfo voiceInfo) {
    }

    @Override
    public void onVoiceProgress(VoiceInfo voiceInfo, int progress) {
        if (isCurrentVoice(voiceInfo)) {
            if (tracking) {
                return;
            }
            // Progress is a fraction out of 10000: with mDuration 200000 and progress 2500, the
            // bar goes to 200000 * 2500 / 10000 = 50000; the long literal keeps the product from
            // overflowing int.
            setProgress((int) ((mDuration * progress) / 10000L), mDuration);
        }
    }

    @Override
    public Activity getActivity() {
        return PPVideoUtils.getActivity(getContext());
    }

    /**
     * Visible part of the card in global coordinates as filled by getGlobalVisibleRect; that
     * call's boolean result is dropped.
     */
    public Rect getAudioPosition() {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        return rect;
    }

    @Override
    public String getContId() {
        return voiceInfo != null ? voiceInfo.getContId() : "";
    }

    @Override
    public void setUp(String url, String title, int fullOrientation) {
        super.setUp(url, title, fullOrientation);
    }

    public void setUpVoice(String url, String title, String contId, ListContObject contObject, int fullOrientation) {
        super.setUp(url, title, fullOrientation);
        // The MD5 hex string of the URL becomes src, one of the two values isCurrentVoice
        // compares.
        String src = EncryptUtils.encryptMD5ToString(url);
        voiceInfo = new VoiceInfo(contId, title, src, url, contObject);
    }

    @Override
    protected void initView() {
        super.initView();
        // The state overrides below use loadingView without a null check, so the layout must
        // contain this id.
        loadingView = findViewById(R.id.nda_loading);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores state from the manager on attach: the seek bar is enabled if favoured or
        // followed, the button selected if liked, and the indicators shown if this content is
        // current.
        boolean isFavored = AudioPlayerManager.getInstance().isFavored(getContId());
        boolean isFollowing = AudioPlayerManager.getInstance().isFollowing(getContId());
        seekBar.setEnabled(isFavored || isFollowing);
        boolean isLiked = AudioPlayerManager.getInstance().isLiked(getContId());
        bt_start.setSelected(isLiked);

        if (AudioPlayerManager.getInstance().isCurrentlyPlaying(getContId())) {
            loading.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
        // Paired with removePlayerListener in onDetachedFromWindow.
        AudioPlayerManager.getInstance().addPlayerListener(this);
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        loadingView.setVisibility(View.VISIBLE);
        bt_start.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Replaces the base click handling: every click asks the manager to play this card's
        // VoiceInfo.
        AudioPlayerManager.getInstance().play(getActivity(), voiceInfo);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayerManager.getInstance().removePlayerListener(this);
    }

    @Override
    public void onError() {
        super.onError();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onNormal() {
        super.onNormal();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        loadingView.setVisibility(View.VISIBLE);
        bt_start.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // After start, the indicator stays visible only if the base player manager still reports
        // buffering for this card.
        loadingView.setVisibility(mPPVideoManager.isBuffering(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        tracking = false;
        // The final thumb position is sent once, when the drag ends; no seek happens during the
        // drag.
        AudioPlayerManager.getInstance().seekTo(voiceInfo, seekBar.getProgress());
    }

    @Override
    public void reset() {
        super.reset();
        loadingView.setVisibility(View.GONE);
    }
}
