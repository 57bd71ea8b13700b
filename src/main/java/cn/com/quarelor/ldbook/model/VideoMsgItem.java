/*
 * Extends SimpleMsgItem with a video URL and an uploading flag, both changeable after
 * construction; the four-argument constructor passes its values unchanged to the parent.
 */
package cn.com.quarelor.ldbook.model;

/**
 * 视频消息实体
 */
public class VideoMsgItem extends SimpleMsgItem {
    private static final long serialVersionUID = -863590309451115326L;
    private String videoUrl;

    /**
     * Starts false under both constructors; only setUploading changes it.
     */
    private boolean uploading = false;

    public VideoMsgItem(String content, String friendId, int type, int duration) {
        super(content, friendId, type, duration);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public VideoMsgItem() {
    }

}
