/*
 * A parcelable record of one video's file, media-store id, dimensions, duration, times and
 * thumbnail paths, passed between the picker's screens. The parcel constructor reads the fields in
 * the order writeToParcel writes them, so both must change together. getThumbUri picks the image
 * to show for the item and prefers a thumbnail file that exists on disk. Equality and hashing use
 * only path, so id plays no part in matching items.
 */
package cn.daltefen.solbevia.lib.mediapicker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Objects;

/**
 * One video of the device's media store, as the video picker lists it. Two items are the same
 * video when their paths are equal.
 */
public class VideoItem implements Parcelable {
    /**
     * This field has a getter but no setter; it is set directly or restored from a parcel.
     */
    public long id;
    public String path;
    public String name;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long duration;
    public long addTime;
    public long modifyTime;
    public String thumbPath;
    public String coverPath;
    public Uri uri;

    public VideoItem() {
    }

    /**
     * The field order must match writeToParcel exactly, from id first through uri last.
     */
    protected VideoItem(Parcel in) {
        id = in.readLong();
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        duration = in.readLong();
        addTime = in.readLong();
        modifyTime = in.readLong();
        thumbPath = in.readString();
        coverPath = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The thumbnail file when there is one, else the cover, else the video itself.
     */
    public String getThumbUri() {
        // Only the thumbnail is checked on disk; coverPath is returned without a check. For
        // example, a thumbPath naming a missing file with a null coverPath returns path, the video
        // file itself.
        if (thumbPath != null && new File(thumbPath).exists()) {
            return thumbPath;
        }
        return coverPath != null ? coverPath : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        // Null paths compare equal and hash to 0, so two items without paths count as the same
        // video.
        return o instanceof VideoItem && Objects.equals(path, ((VideoItem) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(duration);
        dest.writeLong(addTime);
        dest.writeLong(modifyTime);
        dest.writeString(thumbPath);
        dest.writeString(coverPath);
        // The Uri is written last, matching the read at the end of the parcel constructor.
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
