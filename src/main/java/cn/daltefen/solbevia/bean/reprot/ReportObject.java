/*
 * Wraps one referer string so it can be handed between components as a Parcel.
 */
package cn.daltefen.solbevia.bean.reprot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a detail page was opened from; sent as the referer parameter.
 */
public class ReportObject implements Parcelable {
    String referer;

    public ReportObject() {
    }

    protected ReportObject(Parcel in) {
        // With a single field the read and write order cannot drift; a null referer survives the
        // round trip as null.
        referer = in.readString();
    }

    public String getReferer() {
        return referer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referer);
    }

    public static final Creator<ReportObject> CREATOR = new Creator<ReportObject>() {
        @Override
        public ReportObject createFromParcel(Parcel in) {
            return new ReportObject(in);
        }

        @Override
        public ReportObject[] newArray(int size) {
            return new ReportObject[size];
        }
    };
}
