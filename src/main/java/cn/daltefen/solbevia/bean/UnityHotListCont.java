/*
 * Holds a title and a list of NodeObject entries on top of BaseInfo, and passes them around as a
 * Parcelable. writeToParcel writes the BaseInfo part, then the node list, then the title. The
 * protected constructor reads them back in that same order. equals and hashCode combine the
 * BaseInfo result with both fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.ArrayList;

public class UnityHotListCont extends BaseInfo{

    private ArrayList<NodeObject> nodeList;
    private String title;

    public UnityHotListCont() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UnityHotListCont))
            return false;
        if (!super.equals(o))
            return false;

        UnityHotListCont that = (UnityHotListCont) o;

        // Node lists match only when both are null, or when they hold equal NodeObject entries in
        // the same order.
        if (getNodeList() != null ? !getNodeList().equals(that.getNodeList()) : that
                .getNodeList() != null)
            return false;
        return getTitle() != null ? getTitle().equals(that.getTitle()) : that.getTitle() == null;

    }

    public ArrayList<NodeObject> getNodeList() {
        return nodeList;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getNodeList() != null ? getNodeList().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        return result;
    }

    public void setNodeList(ArrayList<NodeObject> nodeList) {
        this.nodeList = nodeList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null nodeList is written as a marker and comes back as null, not as an empty list. The
        // title must follow the list in both directions.
        dest.writeTypedList(nodeList);
        dest.writeString(title);
    }

    protected UnityHotListCont(Parcel in) {
        super(in);
        // NodeObject.CREATOR builds each element while the list is read.
        nodeList = in.createTypedArrayList(NodeObject.CREATOR);
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnityHotListCont> CREATOR = new Creator<UnityHotListCont>() {
        @Override
        public UnityHotListCont createFromParcel(Parcel in) {
            return new UnityHotListCont(in);
        }

        @Override
        public UnityHotListCont[] newArray(int size) {
            return new UnityHotListCont[size];
        }
    };
}
