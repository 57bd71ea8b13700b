/*
 * Wraps a single tip string so it can be passed between Android components in a Parcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A points tip from the welcome config.
 */
public class IntegralGuideTip implements Parcelable {
    String tip;

    public IntegralGuideTip() {
    }

    /**
     * Reads back the one string written by writeToParcel; a null tip stays null.
     */
    protected IntegralGuideTip(Parcel in) {
        tip = in.readString();
    }

    public String getTip() {
        return tip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tip);
    }

    /**
     * Parcel code looks up this public static CREATOR to rebuild the object.
     */
    public static final Creator<IntegralGuideTip> CREATOR = new Creator<IntegralGuideTip>() {
        @Override
        public IntegralGuideTip createFromParcel(Parcel in) {
            return new IntegralGuideTip(in);
        }

        @Override
        public IntegralGuideTip[] newArray(int size) {
            return new IntegralGuideTip[size];
        }
    };
}
