/*
 * Adds a list of VoiceResult entries to BaseInfo's fields; the list stays null until set.
 */
package cn.daltefen.solbevia.bean;

import java.util.List;

public class VoiceResults extends BaseInfo {

    List<VoiceResult> dataList;

    public List<VoiceResult> getDataList() {
        return dataList;
    }

    public void setDataList(List<VoiceResult> dataList) {
        this.dataList = dataList;
    }
}
