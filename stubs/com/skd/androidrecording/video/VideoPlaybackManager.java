// Stand-in for androidrecording's VideoPlaybackManager (library not served): plays a video file
// on an AdaptiveSurfaceView through MediaPlayer and reports preparation and completion.
package com.skd.androidrecording.video;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoPlaybackManager implements SurfaceHolder.Callback {

    private final AdaptiveSurfaceView surfaceView;
    private final PlaybackHandler handler;
    private MediaPlayerManager playerManager = new MediaPlayerManager();
    private boolean prepared;
    private boolean startWhenPrepared;

    public VideoPlaybackManager(Context context, AdaptiveSurfaceView surfaceView, PlaybackHandler handler) {
        this.surfaceView = surfaceView;
        this.handler = handler;
        surfaceView.getHolder().addCallback(this);
    }

    public MediaPlayerManager getPlayerManager() {
        return playerManager;
    }

    /** Prepares the file; the handler hears when it is ready and when it has played to the end. */
    public void setupPlayback(String fileName) {
        playerManager.player.release();
        playerManager = new MediaPlayerManager();
        prepared = false;
        startWhenPrepared = false;
        try {
            playerManager.player.setDataSource(fileName);
            playerManager.player.setOnPreparedListener(mp -> {
                prepared = true;
                surfaceView.setPreviewSize(mp.getVideoWidth(), mp.getVideoHeight());
                handler.onPreparePlayback();
                if (startWhenPrepared) {
                    mp.start();
                }
            });
            playerManager.player.setOnCompletionListener(mp -> handler.onCompletion());
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                playerManager.player.setDisplay(surfaceView.getHolder());
            }
            playerManager.player.prepareAsync();
        } catch (IOException e) {
            throw new IllegalStateException("can't play " + fileName, e);
        }
    }

    /** Starts playback; asked before the file is ready, it starts once the file is ready. */
    public void start() {
        if (prepared) {
            playerManager.player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && playerManager.player.isPlaying()) {
            playerManager.player.pause();
        }
    }

    public void dispose() {
        playerManager.player.release();
        surfaceView.getHolder().removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        playerManager.player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        playerManager.player.setDisplay(null);
    }
}
