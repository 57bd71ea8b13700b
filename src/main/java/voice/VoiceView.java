package voice;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.VoiceInfo;

/**
 * isRequestActive lets the presenter ignore results for requests the view no longer wants.
 */
public interface VoiceView extends BaseView {
    /**
     * 语音文件请求成功
     * @param voiceInfo 语音信息
     */
    void onVoiceReady(VoiceInfo voiceInfo);

    /**
     * 操作失败/播放失败，请重试
     */
    void showRetry();
    /**
     * 判断请求是否有效
     *
     * @return true-当前请求有效，false-无效
     */
    boolean isRequestActive(String requestTag);
}
