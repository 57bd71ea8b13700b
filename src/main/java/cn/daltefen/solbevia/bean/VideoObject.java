/*
 * Carries a video's name, preview picture, duration text, image and a shown flag on top of the
 * fields it inherits, and passes all of them between Android components as a Parcel. The parent's
 * constructor and writeToParcel run first, so the inherited fields lead the parcel and these five
 * follow in one fixed order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import com.bratetia.player.source.PPVideoObject;

/**
 * One video of a content item or card; the player plays it through the PPVideoObject fields (url, title, size).
 */
public class VideoObject extends PPVideoObject {
    String name;
    String videoPic;
    String duration;
    ImageObject imageObj;
    boolean hasShowed;

    public VideoObject() {
    }

    protected VideoObject(Parcel in) {
        // Reads the inherited fields before this class's own, mirroring writeToParcel, so the read
        // position lands on name when the next line runs.
        super(in);
        name = in.readString();
        videoPic = in.readString();
        duration = in.readString();
        // The nested Parcelable needs ImageObject's class loader to be rebuilt; an imageObj
        // written as null reads back as null.
        imageObj = in.readParcelable(ImageObject.class.getClassLoader());
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        hasShowed = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getDuration() {
        return duration;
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
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly; a new field has to be added at
        // the same place in both.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(videoPic);
        dest.writeString(duration);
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
