/*
 * Wraps a list of related content entries on top of BaseInfo and parcels it after the base data.
 * Equality and hash combine the base class result with the list.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 相关内容列表
 */

public class RecContList extends BaseInfo {

    private ArrayList<ListContObject> relateConts;

    public ArrayList<ListContObject> getRelateConts() {
        return relateConts;
    }

    public void setRelateConts(ArrayList<ListContObject> relateConts) {
        this.relateConts = relateConts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecContList)) return false;
        if (!super.equals(o)) return false;

        RecContList that = (RecContList) o;

        // A null list equals only another null list. Otherwise the elements are compared in order.
        return getRelateConts() != null ? getRelateConts().equals(that.getRelateConts()) : that.getRelateConts() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getRelateConts() != null ? getRelateConts().hashCode() : 0);
        return result;
    }

    /*
     * Parcelable implement
     */

    public static final Parcelable.Creator<RecContList> CREATOR = new Parcelable.Creator<RecContList>() {
        @Override
        public RecContList createFromParcel(Parcel in) {
            return new RecContList(in);
        }

        @Override
        public RecContList[] newArray(int size) {
            return new RecContList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null is preserved: createTypedArrayList in the constructor then returns null.
        dest.writeTypedList(this.relateConts);
    }

    public RecContList() {
    }

    protected RecContList(Parcel in) {
        super(in);
        // Must follow super(in), mirroring writeToParcel's order. createTypedArrayList yields an
        // ArrayList, which fits this field's declared type directly.
        this.relateConts = in.createTypedArrayList(ListContObject.CREATOR);
    }

}
