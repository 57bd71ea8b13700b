/*
 * Holds four strings (cnepaperPic, cnepaperUrl, isOutForword, sharePic) as a Parcelable that can
 * be passed between Android components. Instances are filled through the setters or rebuilt from a
 * Parcel by CREATOR, and equals and hashCode both cover all four fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CnepaperConfig implements Parcelable {

    String cnepaperPic;
    String cnepaperUrl;
    String isOutForword;
    String sharePic;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CnepaperConfig that = (CnepaperConfig) o;

        // Each check uses equals when this side is non-null and otherwise requires the other side
        // to be null too, so two null fields count as equal and no null ever throws.
        if (cnepaperPic != null ? !cnepaperPic.equals(that.cnepaperPic) : that.cnepaperPic != null)
            return false;
        if (cnepaperUrl != null ? !cnepaperUrl.equals(that.cnepaperUrl) : that.cnepaperUrl != null)
            return false;
        if (sharePic != null ? !sharePic.equals(that.sharePic) : that.sharePic != null)
            return false;
        return isOutForword != null ? isOutForword.equals(that.isOutForword) : that.isOutForword ==
                null;

    }

    public String getCnepaperPic() {
        return cnepaperPic;
    }

    public String getCnepaperUrl() {
        return cnepaperUrl;
    }

    public String getIsOutForword() {
        return isOutForword;
    }

    public String getSharePic() {
        return sharePic;
    }

    @Override
    public int hashCode() {
        // Folds the four hashes as ((pic*31 + url)*31 + isOutForword)*31 + sharePic, with 0 for
        // null; with only sharePic set the result is just sharePic.hashCode(), and large values
        // wrap around in int arithmetic.
        int result = cnepaperPic != null ? cnepaperPic.hashCode() : 0;
        result = 31 * result + (cnepaperUrl != null ? cnepaperUrl.hashCode() : 0);
        result = 31 * result + (isOutForword != null ? isOutForword.hashCode() : 0);
        result = 31 * result + (sharePic != null ? sharePic.hashCode() : 0);
        return result;
    }

    public void setCnepaperPic(String cnepaperPic) {
        this.cnepaperPic = cnepaperPic;
    }

    public void setCnepaperUrl(String cnepaperUrl) {
        this.cnepaperUrl = cnepaperUrl;
    }

    public void setIsOutForword(String isOutForword) {
        this.isOutForword = isOutForword;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor, since a Parcel
        // carries no field names; writeString stores null as a marker, so null fields come back as
        // null.
        dest.writeString(this.cnepaperPic);
        dest.writeString(this.cnepaperUrl);
        dest.writeString(this.isOutForword);
        dest.writeString(this.sharePic);
    }

    public CnepaperConfig() {
    }

    protected CnepaperConfig(Parcel in) {
        this.cnepaperPic = in.readString();
        this.cnepaperUrl = in.readString();
        this.isOutForword = in.readString();
        this.sharePic = in.readString();
    }

    public static final Parcelable.Creator<CnepaperConfig> CREATOR = new Parcelable
            .Creator<CnepaperConfig>() {
        @Override
        public CnepaperConfig createFromParcel(Parcel source) {
            return new CnepaperConfig(source);
        }

        @Override
        public CnepaperConfig[] newArray(int size) {
            return new CnepaperConfig[size];
        }
    };
}
