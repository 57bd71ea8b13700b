// Stand-in for androidrecording's PlaybackHandler (library not served): playback events.
package com.skd.androidrecording.video;

public interface PlaybackHandler {
    void onPreparePlayback();

    void onCompletion();
}
