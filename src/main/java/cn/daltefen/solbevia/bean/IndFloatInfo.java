/*
 * Holds an image address and a link for a floating entry as two strings and passes them through a
 * Parcel, pic first and link second.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A floating entry on a channel page.
 */
public class IndFloatInfo implements Parcelable {
    String pic;
    String link;

    public IndFloatInfo() {
    }

    /**
     * Reads pic before link, matching writeToParcel. Swapping the order on either side would swap
     * the two values after a round trip.
     */
    protected IndFloatInfo(Parcel in) {
        pic = in.readString();
        link = in.readString();
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic);
        dest.writeString(link);
    }

    public static final Creator<IndFloatInfo> CREATOR = new Creator<IndFloatInfo>() {
        @Override
        public IndFloatInfo createFromParcel(Parcel in) {
            return new IndFloatInfo(in);
        }

        @Override
        public IndFloatInfo[] newArray(int size) {
            return new IndFloatInfo[size];
        }
    };
}
