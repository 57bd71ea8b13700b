/*
 * A parcelable record of one picture's file and media-store details, so picked images can be
 * passed between screens in intents or bundles. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them. Equality and hashing use only path.
 */
package cn.daltefen.solbevia.lib.mediapicker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One picture of the device's media store, as the image picker lists it. Two items are the same
 * picture when their paths are equal.
 */
public class ImageItem implements Parcelable {
    public String path;
    public String name;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    /**
     * This field has no setter; it is set directly or restored from a parcel.
     */
    public int orientation;
    public Uri uri;

    public ImageItem() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so a new field must be added at
     * the same place in both.
     */
    protected ImageItem(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        addTime = in.readLong();
        orientation = in.readInt();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getUri() {
        return uri;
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

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        // Items with null paths are equal to each other and hash to 0, so in a set they collapse
        // into one.
        return o instanceof ImageItem && Objects.equals(path, ((ImageItem) o).path);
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
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(addTime);
        dest.writeInt(orientation);
        // The Uri is written as a parcelable with the caller's flags and read back with Uri's
        // class loader.
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
