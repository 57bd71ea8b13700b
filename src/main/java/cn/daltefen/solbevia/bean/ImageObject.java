/*
 * Stores one picture's address, its size and caption as text, a shown flag, and four integer
 * origin values, and sends them through a Parcel in one fixed order. Width and height stay strings
 * as received, while each origin value is a plain int set through its own setter.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a content item; origin* hold the on-screen rect it is opened from.
 */
public class ImageObject implements Parcelable {
    String url;
    String width;
    String height;
    String desc;
    /**
     * Starts false. setHasShowed records a change, and the value is carried across a Parcel as a
     * byte.
     */
    boolean hasShowed;
    /**
     * Holds 0 until set. Being ints, the origin values are written whole with writeInt and can
     * never be null.
     */
    int originX;
    int originY;
    int originW;
    int originH;

    public ImageObject() {
    }

    /**
     * Mirrors writeToParcel field by field. The four ints must be read in X, Y, W, H order, or the
     * rect comes back with its values in the wrong places.
     */
    protected ImageObject(Parcel in) {
        url = in.readString();
        width = in.readString();
        height = in.readString();
        desc = in.readString();
        hasShowed = in.readByte() != 0;
        originX = in.readInt();
        originY = in.readInt();
        originW = in.readInt();
        originH = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public void setOriginW(int originW) {
        this.originW = originW;
    }

    public void setOriginH(int originH) {
        this.originH = originH;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(desc);
        // Example: hasShowed false writes byte 0, which is read back as false.
        dest.writeByte(hasShowed ? (byte) 1 : (byte) 0);
        dest.writeInt(originX);
        dest.writeInt(originY);
        dest.writeInt(originW);
        dest.writeInt(originH);
    }

    public static final Creator<ImageObject> CREATOR = new Creator<ImageObject>() {
        @Override
        public ImageObject createFromParcel(Parcel in) {
            return new ImageObject(in);
        }

        @Override
        public ImageObject[] newArray(int size) {
            return new ImageObject[size];
        }
    };
}
