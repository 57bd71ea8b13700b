/*
 * Holds one source's name, image address and video address as three strings, passed through a
 * Parcel in that order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One camera source of a live room.
 */
public class VideoLivingRoomSrc implements Parcelable {
    String videoName;
    String cltImageUrl;
    String videoUrl;

    public VideoLivingRoomSrc() {
    }

    /**
     * Reads videoName, cltImageUrl and videoUrl in the order they were written. All three are
     * strings, so a misordering would raise no error but would swap the values.
     */
    protected VideoLivingRoomSrc(Parcel in) {
        videoName = in.readString();
        cltImageUrl = in.readString();
        videoUrl = in.readString();
    }

    public String getVideoName() {
        return videoName;
    }

    public String getCltImageUrl() {
        return cltImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoName);
        dest.writeString(cltImageUrl);
        dest.writeString(videoUrl);
    }

    /**
     * Parcel readers use this CREATOR to rebuild each source, for example when it is restored as
     * part of a typed list.
     */
    public static final Creator<VideoLivingRoomSrc> CREATOR = new Creator<VideoLivingRoomSrc>() {
        @Override
        public VideoLivingRoomSrc createFromParcel(Parcel in) {
            return new VideoLivingRoomSrc(in);
        }

        @Override
        public VideoLivingRoomSrc[] newArray(int size) {
            return new VideoLivingRoomSrc[size];
        }
    };
}
