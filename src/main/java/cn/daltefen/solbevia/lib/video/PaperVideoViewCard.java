/*
 * Card video view that switches to fullscreen as soon as preparation ends, unless it is already
 * fullscreen or the video is landscape.
 */
package cn.daltefen.solbevia.lib.video;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetia.player.video.PPVideoViewCard;

public class PaperVideoViewCard extends PPVideoViewCard {
    public PaperVideoViewCard(Context context) {
        super(context);
    }

    protected void startFullscreenIfNotLandscape() {
        // Example: a clip that is not landscape, playing in a card, goes fullscreen; a landscape
        // clip, or a view already in fullscreen, stays as it is.
        if (!isFullscreen() && !isLandscapeVideo()) {
            startFullscreen();
        }
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();
        startFullscreenIfNotLandscape();
    }

    public PaperVideoViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperVideoViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaperVideoViewCard(Context context, AttributeSet attrs, int defStyleAttr, boolean isFullscreen) {
        super(context, attrs, defStyleAttr, isFullscreen);
    }
}
