package app.event;

import cn.daltefen.solbevia.bean.VideoLivingRoomSrc;

/**
 * Asks the live room to play another camera source.
 */
public class LiveCameraEvent {
    public VideoLivingRoomSrc src;

    public LiveCameraEvent(VideoLivingRoomSrc src) {
        this.src = src;
    }
}
