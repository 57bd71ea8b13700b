/*
 * Per-view playback lifecycle callbacks, each passed the player view, typed by T, whose state
 * changed.
 */
package com.bratetia.player.listener;

import com.bratetia.player.IPlayerView;

public interface OnPlayListener<T extends IPlayerView> {
    void beforeStart(T t);

    void onPlayBuffering(T t);

    void onPlayCompleted(T t);

    void onPlayError(T t);

    void onPlayNormal(T t);

    void onPlayPause(T t);

    void onPlayPrepare(T t);

    void onPlayReset(T t);

    void onPlayStart(T t);
}
