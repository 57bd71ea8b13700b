/*
 * Extends VoiceListener with per-voice play, progress, completion and loading events, plus the
 * activity that receives them.
 */
package player;

import android.app.Activity;

import cn.daltefen.solbevia.bean.VoiceInfo;

public interface VoiceActivityCallback extends VoiceListener {
    void onVoicePlay(VoiceInfo voice, boolean isLoading);
    void onVoiceProgress(VoiceInfo voice, int position);
    void onVoiceComplete(VoiceInfo voice);
    void onVoiceLoading(VoiceInfo voice, boolean isLoading);
    /**
     * Get the activity for these callbacks.
     */
    Activity getActivity();
}
