package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a content item or card.
 */
public class VideoObject implements Parcelable {
    String url;
    String name;
    String title;
    String videoPic;
    String duration;
    String videoSize;
    ImageObject imageObj;
    boolean hasShowed;

    public VideoObject() {
    }

    protected VideoObject(Parcel in) {
        url = in.readString();
        name = in.readString();
        title = in.readString();
        videoPic = in.readString();
        duration = in.readString();
        videoSize = in.readString();
        imageObj = in.readParcelable(ImageObject.class.getClassLoader());
        hasShowed = in.readByte() != 0;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public ImageObject getImageObj() {
        return imageObj;
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(videoPic);
        dest.writeString(duration);
        dest.writeString(videoSize);
        dest.writeParcelable(imageObj, flags);
        dest.writeByte(hasShowed ? (byte) 1 : (byte) 0);
    }

    public static final Creator<VideoObject> CREATOR = new Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel in) {
            return new VideoObject(in);
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };
}
