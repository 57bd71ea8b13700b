package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 红点标记数据实体类
 */

public class BraviDexData extends BaseInfo {

    private BraviDex data;

    public BraviDex getData() {
        return data;
    }

    public void setData(BraviDex data) {
        this.data = data;
    }

    /**
     * Equal when BaseInfo.equals agrees and both data values are null, or equal by BraviDex.equals,
     * which compares all thirteen fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BraviDexData)) return false;
        if (!super.equals(o)) return false;

        BraviDexData that = (BraviDexData) o;

        return getData() != null ? getData().equals(that.getData()) : that.getData() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getData() != null ? getData().hashCode() : 0);
        return result;
    }

    /*
     * Parcelable implement
     */

    public static final Parcelable.Creator<BraviDexData> CREATOR = new Parcelable.Creator<BraviDexData>() {
        @Override
        public BraviDexData createFromParcel(Parcel in) {
            return new BraviDexData(in);
        }

        @Override
        public BraviDexData[] newArray(int size) {
            return new BraviDexData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the class name along with the object and accepts null. The reader
        // must therefore use readParcelable rather than calling the BraviDex constructor directly.
        dest.writeParcelable(this.data, flags);
    }

    public BraviDexData() {
    }

    protected BraviDexData(Parcel in) {
        super(in);
        // BraviDex's class loader lets the stored class name resolve. A null written above comes
        // back as null.
        this.data = in.readParcelable(BraviDex.class.getClassLoader());
    }

}
