/*
 * Event pairing a VideoObject with an untyped extra object; both fields are public and mutable.
 */
package app.event;

import cn.daltefen.solbevia.bean.VideoObject;

public class VideoHolder {
    public VideoObject video;
    public Object extra;

    public VideoHolder(VideoObject videoObject, Object extra) {
        this.extra = extra;
        this.video = videoObject;
    }
}
