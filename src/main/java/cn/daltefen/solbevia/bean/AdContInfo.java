/*
 * Parcelable wrapper around one ListContObject, with equality and hashing taken entirely from that
 * object so two wrappers of equal content match in sets and maps.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdContInfo implements Parcelable {

    ListContObject adContent;

    public static final Creator<AdContInfo> CREATOR = new Creator<AdContInfo>() {
        @Override
        public AdContInfo createFromParcel(Parcel source) {
            return new AdContInfo(source);
        }

        @Override
        public AdContInfo[] newArray(int size) {
            return new AdContInfo[size];
        }
    };

    public AdContInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdContInfo)) {
            return false;
        }
        final AdContInfo aInfo = (AdContInfo) obj;
        // A null content equals only another null content; otherwise ListContObject.equals
        // decides.
        return this.getAdContent() != null ? this.getAdContent().equals(aInfo.getAdContent())
            : aInfo.getAdContent() == null;

    }

    public ListContObject getAdContent() {
        return adContent;
    }

    @Override
    public int hashCode() {
        // Null content hashes to 0, matching equals where two null-content wrappers are equal.
        return this.getAdContent() != null ? this.getAdContent().hashCode() : 0;
    }

    public void setAdContent(ListContObject adContent) {
        this.adContent = adContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class before the data, which the read in the
        // constructor relies on.
        dest.writeParcelable(adContent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected AdContInfo(Parcel in) {
        // The class loader lets readParcelable find ListContObject's class when rebuilding it.
        adContent = in.readParcelable(ListContObject.class.getClassLoader());
    }
}
