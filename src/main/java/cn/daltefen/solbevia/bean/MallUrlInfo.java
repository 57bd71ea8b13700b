/*
 * Extends BaseInfo with a single url string. Parceling, equality and hashing each run BaseInfo's
 * part first and then add url.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取商城登陆链接
 */
public class MallUrlInfo extends BaseInfo {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo's fields go first and url goes last. The Parcel constructor calls super(in)
        // before reading url, which keeps both sides in step.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MallUrlInfo() {
    }

    protected MallUrlInfo(Parcel in) {
        super(in);
        this.url = in.readString();
    }

    /**
     * This class's own CREATOR means parcels written by it come back as MallUrlInfo rather than as
     * the parent type.
     */
    public static final Parcelable.Creator<MallUrlInfo> CREATOR =
            new Parcelable.Creator<MallUrlInfo>() {
                @Override
                public MallUrlInfo createFromParcel(Parcel source) {
                    return new MallUrlInfo(source);
                }

                @Override
                public MallUrlInfo[] newArray(int size) {
                    return new MallUrlInfo[size];
                }
            };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MallUrlInfo)) {
            return false;
        }
        // The parent's fields must match before url is compared.
        if (!super.equals(o)) {
            return false;
        }

        MallUrlInfo that = (MallUrlInfo) o;

        return getUrl() != null ? getUrl().equals(that.getUrl()) : that.getUrl() == null;
    }

    @Override
    public int hashCode() {
        // Starts from BaseInfo's hash. For example, a parent hash of 1 with a null url gives 31.
        int result = super.hashCode();
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        return result;
    }
}
