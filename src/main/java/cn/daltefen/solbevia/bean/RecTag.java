/*
 * Wraps one tag string for transfer between components in a Parcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A "not interested" reason tag of a recommended card.
 */
public class RecTag implements Parcelable {
    String tag;

    public RecTag() {
    }

    /**
     * Reads back the single string that writeToParcel wrote; null stays null.
     */
    protected RecTag(Parcel in) {
        tag = in.readString();
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
    }

    /**
     * Public static CREATOR that Parcel readers use to rebuild a RecTag.
     */
    public static final Creator<RecTag> CREATOR = new Creator<RecTag>() {
        @Override
        public RecTag createFromParcel(Parcel in) {
            return new RecTag(in);
        }

        @Override
        public RecTag[] newArray(int size) {
            return new RecTag[size];
        }
    };
}
