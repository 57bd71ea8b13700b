/*
 * Player-wide playback events, each flagging whether the playing item is an ad.
 */
package com.bratetia.player.listener;

public interface OnGlobalPlayListener {
    void onPlayCompleted(boolean isAd);

    void onPlayError(boolean isAd);

    void onPlayPause(boolean isAd);

    void onPlayStart(boolean isAd);
}
