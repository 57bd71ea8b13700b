/*
 * Holds a list of ProvincesInfo rows and one DefaultProvince, on top of BaseInfo's state.
 * writeToParcel puts BaseInfo's data first, then the list through each row's own writeToParcel,
 * then the default province with its class name, and the Parcel constructor reads them in that
 * order. Equality and hashing combine the BaseInfo result with both fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//字母分类省列表
public class ProvinceList extends BaseInfo {
    /**
     * Both fields are private, so equals, hashCode and callers read them through the getters.
     */
    private List<ProvincesInfo> provinces;
    private DefaultProvince defaultProvince;

    public ProvinceList() {
    }

    public DefaultProvince getDefaultProvince() {
        return defaultProvince;
    }

    public List<ProvincesInfo> getProvinces() {
        return provinces;
    }

    public void setDefaultProvince(DefaultProvince defaultProvince) {
        this.defaultProvince = defaultProvince;
    }

    public void setProvinces(List<ProvincesInfo> provinces) {
        this.provinces = provinces;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.provinces);
        // writeParcelable stores the class name before the data, which is why the constructor
        // passes DefaultProvince's class loader to readParcelable.
        dest.writeParcelable(this.defaultProvince, flags);
    }

    protected ProvinceList(Parcel in) {
        super(in);
        // Each row is rebuilt through ProvincesInfo.CREATOR; a list written as null comes back as
        // null.
        this.provinces = in.createTypedArrayList(ProvincesInfo.CREATOR);
        this.defaultProvince = in.readParcelable(DefaultProvince.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProvinceList> CREATOR = new Parcelable.Creator<ProvinceList>() {
        @Override
        public ProvinceList createFromParcel(Parcel source) {
            return new ProvinceList(source);
        }

        @Override
        public ProvinceList[] newArray(int size) {
            return new ProvinceList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProvinceList)) return false;
        if (!super.equals(o)) return false;

        ProvinceList object = (ProvinceList) o;

        // List equality is order-sensitive: the same provinces in a different order make the two
        // objects unequal.
        if (getProvinces() != null ? !getProvinces().equals(object.getProvinces()) : object.getProvinces() != null)
            return false;
        return getDefaultProvince() != null ? getDefaultProvince().equals(object.getDefaultProvince()) : object.getDefaultProvince() == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getProvinces() != null ? getProvinces().hashCode() : 0);
        result = 31 * result + (getDefaultProvince() != null ? getDefaultProvince().hashCode() : 0);
        return result;
    }
}
