/*
 * Callbacks a danmaku overlay fires when it is folded or unfolded.
 */
package com.bratetia.player.listener;

public interface OnDanmakuListener {
    void onDanmakuFold();

    void onDanmakuUnfold();
}
