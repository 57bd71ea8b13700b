/*
 * Callbacks for player-side voice events: start, pause, seek, stop, error and completion of
 * playback.
 */
package player;

import cn.daltefen.solbevia.bean.VoiceInfo;

public interface VoicePlayerListener {
    void onVoiceStart(VoiceInfo voice, boolean autoplay);
    void onVoicePause(VoiceInfo voice, boolean buffering);
    void onVoiceSeek(VoiceInfo voice, int position);
    void onVoiceStop(VoiceInfo voice);
    void onVoiceError(VoiceInfo voice, boolean isError);
    void onVoiceDone();
}
