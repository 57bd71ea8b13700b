package voice;

import cn.daltefen.solbevia.base.Presenter;
import cn.daltefen.solbevia.bean.VoiceInfo;

import java.util.ArrayList;

/**
 * voiceInfo is expected to be an element of idChain.
 */
public interface VoicePresenter extends Presenter {
    /**
     * 播放语音
     * @param idChain 播放列表
     * @param voiceInfo 需要播放的节点
     */
    void playVoice(ArrayList<VoiceInfo> idChain, VoiceInfo voiceInfo);
}
