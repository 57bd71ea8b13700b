/*
 * Plain holder that pairs a content id with its voice source string, both null until set.
 */
package cn.daltefen.solbevia.bean;

public class VoiceResult {

    String contId;
    String voiceSrc;

    public String getContId() {
        return contId;
    }

    public String getVoiceSrc() {
        return voiceSrc;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setVoiceSrc(String voiceSrc) {
        this.voiceSrc = voiceSrc;
    }
}
