package com.bratetia.player.listener;

/**
 * Callbacks for player state changes, one method per state, plus buffering progress.
 */
public interface MediaPlayListener {
    /**
     * Ready to Play
     */
    void onPrepare();

    /**
     * ReadyEnd
     */
    void onPrepareEnd();

    /**
     * StartPlaying
     */
    void onStart();

    /**
     * Play completed.
     */
    void onComplete();

    /**
     * Play error.
     */
    void onError();

    /**
     * Play buffering
     */
    void onBuffering();

    /**
     * Play buffering end.
     */
    void onBufferEnd();

    /**
     * Play seek completion
     */
    void onSeekComplete();

    /**
     * Play pause.
     */
    void onPause();

    /**
     * Default state
     */
    void onNormal();

    /**
     * Buffering progress updates
     * @param percent
     */
    void onBufferingUpdate(int percent);
}
