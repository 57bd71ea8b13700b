/*
 * Holds a subject head's name, picture and nested ShareInfo, and sends them through a Parcel with
 * the two strings first and the ShareInfo last.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The head of a subject page.
 */
public class SpecialInfo implements Parcelable {
    String name;
    String pic;
    ShareInfo shareInfo;

    public SpecialInfo() {
    }

    /**
     * The ShareInfo class loader lets readParcelable find its CREATOR. A shareInfo that was null
     * when written reads back as null.
     */
    protected SpecialInfo(Parcel in) {
        name = in.readString();
        pic = in.readString();
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pic);
        // The nested write passes the same flags on to ShareInfo.
        dest.writeParcelable(shareInfo, flags);
    }

    public static final Creator<SpecialInfo> CREATOR = new Creator<SpecialInfo>() {
        @Override
        public SpecialInfo createFromParcel(Parcel in) {
            return new SpecialInfo(in);
        }

        @Override
        public SpecialInfo[] newArray(int size) {
            return new SpecialInfo[size];
        }
    };
}
