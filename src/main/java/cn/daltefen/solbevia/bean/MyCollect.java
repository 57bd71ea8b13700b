/*
 * Extends BaseInfo with a next-page URL string, a record-count string and a list of ListContObject
 * items, and parcels them after the parent's fields. The list goes through writeTypedList and is
 * rebuilt with ListContObject.CREATOR, with no class name stored per item. equals and hashCode
 * extend BaseInfo's versions with these three fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollect extends BaseInfo {

    private String nextUrl;
    /**
     * Stored as a string. Nothing here converts it to a number or checks it against the list size.
     */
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeString(this.recordTotal);
        // The list must stay last, after the two strings, to match the constructor. A null list is
        // written as a count of -1 and reads back as null.
        dest.writeTypedList(dataList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MyCollect() {
    }

    protected MyCollect(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.recordTotal = in.readString();
        // createTypedArrayList returns a new ArrayList, or null for a list written as null, so the
        // runtime List type may differ from the one that was written.
        this.dataList = in.createTypedArrayList(ListContObject.CREATOR);
    }

    public static final Parcelable.Creator<MyCollect> CREATOR =
            new Parcelable.Creator<MyCollect>() {
                @Override
                public MyCollect createFromParcel(Parcel source) {
                    return new MyCollect(source);
                }

                @Override
                public MyCollect[] newArray(int size) {
                    return new MyCollect[size];
                }
            };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyCollect)) {
            return false;
        }
        // The parent's fields must match first.
        if (!super.equals(o)) {
            return false;
        }

        MyCollect myCollect = (MyCollect) o;

        if (getNextUrl() != null ? !getNextUrl().equals(myCollect.getNextUrl()) : myCollect.getNextUrl() != null) {
            return false;
        }
        if (getRecordTotal() != null ? !getRecordTotal().equals(myCollect.getRecordTotal()) : myCollect.getRecordTotal() != null) {
            return false;
        }
        // Compares items pairwise and in order, relying on ListContObject.equals.
        return getDataList() != null ? getDataList().equals(myCollect.getDataList()) : myCollect.getDataList() == null;
    }

    @Override
    public int hashCode() {
        // The parent's hash is multiplied by 31 once per added field. With h from BaseInfo and all
        // three fields null, the result is h * 29791.
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
        result = 31 * result + (getDataList() != null ? getDataList().hashCode() : 0);
        return result;
    }
}
