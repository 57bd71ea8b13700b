/*
 * Int codes stored in MediaItem.state, running from 0 for a fresh item through 1 uploading and 2
 * failed to 3 finished.
 */
package cn.daltefen.solbevia.bean.personal;

public class UploadState {

    // 默认初始化
    public static final int UPLOAD_INIT = 0;
    // 正在上传
    public static final int UPLOAD_DOING = 1;
    // 上传失败
    public static final int UPLOAD_FAIL = 2;
    // 上传结束
    public static final int UPLOAD_SUCCESS = 3;

}
