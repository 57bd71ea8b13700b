/*
 * Adds an AboutInfo object to the shared response fields and carries both through an Android
 * Parcel. The only constructor is protected and reads from a Parcel, so code outside the package
 * and subclasses builds instances through CREATOR. The base fields come first in the parcel, then
 * aboutInfo.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.Objects;

public class CancellationNotice extends BaseInfo {

    private AboutInfo aboutInfo;

    protected CancellationNotice(Parcel in) {
        super(in);
        // The AboutInfo class loader lets the parcel rebuild the nested object, and a null written
        // by writeParcelable reads back as null.
        this.aboutInfo = in.readParcelable(AboutInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.aboutInfo, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclass instances never compare equal. The base fields and
        // aboutInfo are compared, and aboutInfo may be null.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CancellationNotice that = (CancellationNotice) o;
        return Objects.equals(aboutInfo, that.aboutInfo);
    }

    public AboutInfo getAboutInfo() {
        return aboutInfo;
    }

    @Override
    public int hashCode() {
        // Mixes the base hash with aboutInfo, matching the fields that equals checks.
        return Objects.hash(super.hashCode(), aboutInfo);
    }

    public void setAboutInfo(AboutInfo aboutInfo) {
        this.aboutInfo = aboutInfo;
    }

    @Override
    public String toString() {
        // The text shows only aboutInfo and leaves out the base fields.
        return "CancellationNotice{" +
                "aboutInfo=" + aboutInfo +
                '}';
    }

    public static final Creator<CancellationNotice> CREATOR = new Creator<CancellationNotice>() {
        @Override
        public CancellationNotice createFromParcel(Parcel in) {
            return new CancellationNotice(in);
        }

        @Override
        public CancellationNotice[] newArray(int size) {
            return new CancellationNotice[size];
        }
    };
}
