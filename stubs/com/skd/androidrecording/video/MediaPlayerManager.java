// Stand-in for androidrecording's MediaPlayerManager (library not served): the MediaPlayer of a playback.
package com.skd.androidrecording.video;

import android.media.MediaPlayer;

public class MediaPlayerManager {

    final MediaPlayer player = new MediaPlayer();

    public void stopPlaying() {
        if (player.isPlaying()) {
            player.stop();
        }
    }
}
