/*
 * Minimal voice callback: a play-state change and a content id.
 */
package player;

import cn.daltefen.solbevia.bean.VoiceInfo;

public interface VoiceListener {
    void onVoiceStateChanged(VoiceInfo voice, boolean isPlaying);
    String getContId();
}
