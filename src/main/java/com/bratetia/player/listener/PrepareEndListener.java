/*
 * Single callback fired with the video view once its preparation finishes.
 */
package com.bratetia.player.listener;

import com.bratetia.player.video.PPVideoView;

public interface PrepareEndListener {
    void onPrepareEnd(PPVideoView videoView);
}
