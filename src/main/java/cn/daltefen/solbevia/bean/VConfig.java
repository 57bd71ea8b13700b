/*
 * Wraps one autoPlay setting string for transfer in a Parcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video settings of a card.
 */
public class VConfig implements Parcelable {
    /**
     * Kept as the raw string received; nothing here turns it into a boolean.
     */
    String autoPlay;

    public VConfig() {
    }

    protected VConfig(Parcel in) {
        autoPlay = in.readString();
    }

    public String getAutoPlay() {
        return autoPlay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(autoPlay);
    }

    /**
     * Rebuilds a VConfig from a Parcel through the protected constructor.
     */
    public static final Creator<VConfig> CREATOR = new Creator<VConfig>() {
        @Override
        public VConfig createFromParcel(Parcel in) {
            return new VConfig(in);
        }

        @Override
        public VConfig[] newArray(int size) {
            return new VConfig[size];
        }
    };
}
