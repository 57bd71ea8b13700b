/*
 * Wraps one suggestion text so it can travel in a Parcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One search suggestion.
 */
public class Suggests implements Parcelable {
    String text;

    public Suggests() {
    }

    /**
     * Reads back the single string written by writeToParcel; null stays null.
     */
    protected Suggests(Parcel in) {
        text = in.readString();
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    /**
     * Public static CREATOR that Parcel readers, such as createTypedArrayList, use to rebuild each
     * suggestion.
     */
    public static final Creator<Suggests> CREATOR = new Creator<Suggests>() {
        @Override
        public Suggests createFromParcel(Parcel in) {
            return new Suggests(in);
        }

        @Override
        public Suggests[] newArray(int size) {
            return new Suggests[size];
        }
    };
}
