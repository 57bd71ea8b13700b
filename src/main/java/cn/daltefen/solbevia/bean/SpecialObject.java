/*
 * Extends BaseInfo with a SpecialInfo head, a list of NodeObject children and a next address, all
 * added to the Parcel after the parent's data. The parent part is written and read first, then the
 * head, the list and nextUrl, in that order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import java.util.ArrayList;

/**
 * A subject page (getSubjectDetail): its head and its child nodes.
 */
public class SpecialObject extends BaseInfo {
    SpecialInfo specialInfo;
    /**
     * Null when unset; writeTypedList and createTypedArrayList carry a null list across as null.
     */
    ArrayList<NodeObject> childNodeList;
    String nextUrl;

    public SpecialObject() {
    }

    /**
     * super(in) reads BaseInfo's part of the stream before these reads start.
     */
    protected SpecialObject(Parcel in) {
        super(in);
        specialInfo = in.readParcelable(SpecialInfo.class.getClassLoader());
        childNodeList = in.createTypedArrayList(NodeObject.CREATOR);
        nextUrl = in.readString();
    }

    public SpecialInfo getSpecialInfo() {
        return specialInfo;
    }

    public ArrayList<NodeObject> getChildNodeList() {
        return childNodeList;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keeps the parent's data first, matching the constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(specialInfo, flags);
        dest.writeTypedList(childNodeList);
        dest.writeString(nextUrl);
    }

    public static final Creator<SpecialObject> CREATOR = new Creator<SpecialObject>() {
        @Override
        public SpecialObject createFromParcel(Parcel in) {
            return new SpecialObject(in);
        }

        @Override
        public SpecialObject[] newArray(int size) {
            return new SpecialObject[size];
        }
    };
}
