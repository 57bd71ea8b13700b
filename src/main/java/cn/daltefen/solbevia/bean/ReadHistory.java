/*
 * Holds one page of reading-history entries with a next-page URL and a record total kept as a
 * String, and moves it across Android components as a Parcelable built on BaseInfo. The base
 * class's parcel data comes first. Its equals and hashCode are also applied before this class's
 * own fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 阅读历史
 */

public class ReadHistory extends BaseInfo {

    private String nextUrl;

    private String recordTotal;

    private List<ListContObject> dataList;

    public List<ListContObject> getDataList() {
        return dataList;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getRecordTotal() {
        return recordTotal;
    }

    public void setDataList(List<ListContObject> dataList) {
        this.dataList = dataList;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setRecordTotal(String recordTotal) {
        this.recordTotal = recordTotal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReadHistory)) return false;
        // Base fields must match before the three local fields are checked. For each field, two
        // nulls count as equal.
        if (!super.equals(o)) return false;

        ReadHistory that = (ReadHistory) o;

        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null)
            return false;
        if (getRecordTotal() != null ? !getRecordTotal().equals(that.getRecordTotal()) : that.getRecordTotal() != null)
            return false;
        // List.equals compares elements in order by their own equals, so the two list
        // implementations need not be the same type.
        return getDataList() != null ? getDataList().equals(that.getDataList()) : that.getDataList() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
        result = 31 * result + (getDataList() != null ? getDataList().hashCode() : 0);
        return result;
    }

    /*
     * Parcelable implement
     */

    public static final Parcelable.Creator<ReadHistory> CREATOR = new Parcelable.Creator<ReadHistory>() {
        @Override
        public ReadHistory createFromParcel(Parcel in) {
            return new ReadHistory(in);
        }

        @Override
        public ReadHistory[] newArray(int size) {
            return new ReadHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data goes first. The constructor calls super(in) before its own reads, so both
        // sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeString(this.recordTotal);
        // writeTypedList marks a null list, so createTypedArrayList returns null on the reading
        // side rather than an empty list.
        dest.writeTypedList(this.dataList);
    }

    public ReadHistory() {
    }

    protected ReadHistory(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.recordTotal = in.readString();
        // Rebuilds each entry through ListContObject.CREATOR. A non-null result is an ArrayList,
        // whatever List type was written.
        this.dataList = in.createTypedArrayList(ListContObject.CREATOR);
    }

}
