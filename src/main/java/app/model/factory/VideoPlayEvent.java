package app.model.factory;

import android.view.View;

import cn.daltefen.solbevia.bean.VideoObject;

/**
 * Asks the list's host to play this video in the given cell.
 */
public class VideoPlayEvent {
    public VideoObject video;
    public View view;

    public VideoPlayEvent(VideoObject video, View view) {
        this.video = video;
        this.view = view;
    }
}
