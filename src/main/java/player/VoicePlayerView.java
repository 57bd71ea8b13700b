package player;

import cn.daltefen.solbevia.bean.VoiceInfo;

/**
 * 描述 播放器
 */
public interface VoicePlayerView {
    // 重置播放器显示内容
    void resetView();

    // 显示音频信息
    void showVoiceInfo(VoiceInfo voiceInfo);

    // 更新播放状态及加载动画状态
    void updateState(boolean isPlaying, boolean buffering);

    // 设置播放图标&暂停图标的显示
    void setPlaybackEnabled(boolean isPlaying);

    // 设置loading&loadingAnim的显示
    void setBuffering(boolean isBuffering);

    // 设置loading的显示
    void setLoading(boolean isLoading);

    // 返回view是否正处于播放状态
    boolean isPlaying();

    // 设置进度条当前的进度
    void setProgress(int progress);

    // 显示当前时间，总时间
    void updateTime(int position, int duration);

    // 收起播放器
    void setCollapsed(boolean collapse);

    // 设置播放器view的可见性(显隐整个管理条)
    void setPlayerVisible(boolean visible);

    // 播放异常
    void onPlayError();

    // 播放结束
    void onPlayFinished();
}
