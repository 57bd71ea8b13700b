/*
 * Holds one page of list content objects together with a nextUrl string, on top of whatever
 * BaseInfo carries, and lets the page travel between Android components as a Parcelable. Equality
 * and hashing cover the parent's state plus both fields. The parcel puts the parent's data first,
 * then nextUrl, then the list.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.ArrayList;

public class SubjectNodeList extends BaseInfo {
    String nextUrl;
    ArrayList<ListContObject> nodeList;

    public SubjectNodeList() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubjectNodeList)) return false;
        // Parent state is compared first, so two pages with the same nextUrl and nodes still
        // differ when their BaseInfo parts differ.
        if (!super.equals(o)) return false;

        SubjectNodeList that = (SubjectNodeList) o;

        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null)
            return false;
        return getNodeList() != null ? getNodeList().equals(that.getNodeList()) : that.getNodeList() == null;

    }

    public String getNextUrl() {
        return nextUrl;
    }

    public ArrayList<ListContObject> getNodeList() {
        return nodeList;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getNodeList() != null ? getNodeList().hashCode() : 0);
        return result;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setNodeList(ArrayList<ListContObject> nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent must write first because the Parcel constructor calls super(in) before it
        // reads nextUrl and the list, so any change to this order has to be mirrored there.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeTypedList(this.nodeList);
    }

    protected SubjectNodeList(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        // Each element is rebuilt through ListContObject.CREATOR, and a list that was written as
        // null comes back null rather than empty.
        this.nodeList = in.createTypedArrayList(ListContObject.CREATOR);
    }

    public static final Creator<SubjectNodeList> CREATOR = new Creator<SubjectNodeList>() {
        @Override
        public SubjectNodeList createFromParcel(Parcel source) {
            return new SubjectNodeList(source);
        }

        @Override
        public SubjectNodeList[] newArray(int size) {
            return new SubjectNodeList[size];
        }
    };
}
