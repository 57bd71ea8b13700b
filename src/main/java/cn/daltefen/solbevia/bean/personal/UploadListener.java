/*
 * Callbacks that report an upload's state, progress and speed.
 */
package cn.daltefen.solbevia.bean.personal;

public interface UploadListener {
    // 上传状态
    void uploadState(int state);
    // 上传进度
    void uploadProgress(float progress);
    // 上传速度
    void uploadSpeed(String speed);
}
