/*
 * Audio view for a list card that keeps playback going when the card scrolls off screen. When the
 * card is detached while it is current, playback moves to a 1x1 shadow PPAudioView in the window's
 * decor view. When a card with the same URL is attached again, it takes playback back from that
 * shadow and removes the shadow. reset schedules a later check that returns the card to its normal
 * state once another audio view has become current.
 */
package com.bratetia.player.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bratetia.player.R;
import com.bratetia.player.util.PPVideoUtils;

public class PPAudioViewCard extends PPAudioView {

    public PPAudioViewCard(Context context) {
        super(context);
    }

    public PPAudioViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPAudioViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断当前播放的是否为音频
     */
    private boolean isAudioNext() {
        // True when the manager's current view is any PPAudioView, not necessarily this one.
        if (mPPVideoManager.getCurrentVideo() instanceof PPAudioView) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前的audioView和传入的audioView音频地址是否一样。
     */
    private boolean isSampleAudio(PPAudioView audioView) {
        // TextUtils.equals also counts two null URLs as equal.
        return TextUtils.equals(mUrl, audioView.mUrl);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //当前播放的是同一音频的影子view时，切回到本view
        if (mPPVideoManager.getCurrentVideo() instanceof PPAudioView) {
            PPAudioView audioView = (PPAudioView) mPPVideoManager.getCurrentVideo();
            // Only the shadow, recognised by its id, is reclaimed. Playback is switched back to
            // this view before the shadow leaves the decor view.
            if (isSampleAudio(audioView)
                    && audioView.getId() == R.id.tag_pp_audio_shadow) {
                audioView.switchToOther(this);
                PPVideoUtils.getDecorView(mContext).removeView(audioView);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isCurrent(this)) {
            ViewGroup decorView = PPVideoUtils.getDecorView(mContext);
            // An existing shadow is reused, so repeated detaches never add more than one to the
            // decor view.
            PPAudioView audioView = decorView.findViewById(R.id.tag_pp_audio_shadow);
            if (audioView == null) {
                audioView = new PPAudioView(mContext);
                audioView.setId(R.id.tag_pp_audio_shadow);
                decorView.addView(audioView, 1, 1);
            }
            switchToOther(audioView);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // The check runs 100 ms after reset, so it sees whichever view became current in the
        // meantime.
        postDelayed(() -> {
            if (isAudioNext() && !isCurrent(this)) {
                onNormal();
            }
        }, 100);
    }
}
