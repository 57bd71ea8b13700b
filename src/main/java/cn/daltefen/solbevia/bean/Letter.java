/*
 * Bundles a letter's title, body text and publish time with one nested ImageObject and one
 * UserInfo, and sends all five through a Parcel. The three strings go first and the two nested
 * Parcelables follow, so the reader and the writer must keep that order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A personal letter.
 */
public class Letter implements Parcelable {
    String title;
    String detail;
    String pubTime;
    ImageObject image;
    UserInfo userInfo;

    public Letter() {
    }

    /**
     * Each nested object is read with its own class's loader so its CREATOR can be found. A null
     * written for either one reads back as null.
     */
    protected Letter(Parcel in) {
        title = in.readString();
        detail = in.readString();
        pubTime = in.readString();
        image = in.readParcelable(ImageObject.class.getClassLoader());
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getPubTime() {
        return pubTime;
    }

    public ImageObject getImage() {
        return image;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(pubTime);
        // writeParcelable stores the object's class name before its data, which lets the
        // constructor rebuild the right type.
        dest.writeParcelable(image, flags);
        dest.writeParcelable(userInfo, flags);
    }

    public static final Creator<Letter> CREATOR = new Creator<Letter>() {
        @Override
        public Letter createFromParcel(Parcel in) {
            return new Letter(in);
        }

        @Override
        public Letter[] newArray(int size) {
            return new Letter[size];
        }
    };
}
