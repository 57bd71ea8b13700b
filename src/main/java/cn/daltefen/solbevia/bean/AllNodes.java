/*
 * Groups three lists of NodeObject, one list of ListContObject and one string flag on top of
 * BaseInfo, and moves them through an Android Parcel. Three list getters return a fresh empty list
 * when their field is null, while getSparkerTopic and getIsSparker return the raw value. equals
 * and hashCode go through the getters, so that substitution decides what counts as equal. The
 * Parcel constructor allocates each list before filling it, so those four list fields are not null
 * after reading.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AllNodes extends BaseInfo {
    ArrayList<NodeObject> nodeList;
    ArrayList<NodeObject> defaultNodeList;
    ArrayList<NodeObject> zxhDefaultNodeList;
    ArrayList<ListContObject> sparkerTopic;
    String isSparker;

    public ArrayList<NodeObject> getNodeList() {
        // When the field is null, each call returns a new empty list and the field stays null, so
        // items added to that returned list are not kept; call setNodeList to store a list.
        return nodeList == null ? new ArrayList<>() : nodeList;
    }


    public ArrayList<NodeObject> getDefaultNodeList() {
        return defaultNodeList == null ? new ArrayList<>() : defaultNodeList;
    }

    public ArrayList<NodeObject> getZxhDefaultNodeList() {
        return zxhDefaultNodeList == null ? new ArrayList<>() : zxhDefaultNodeList;
    }


    public ArrayList<ListContObject> getSparkerTopic() {
        // Unlike the three NodeObject list getters, this one can return null.
        return sparkerTopic;
    }

    public String getIsSparker() {
        return isSparker;
    }

    public void setNodeList(ArrayList<NodeObject> nodeList) {
        this.nodeList = nodeList;
    }


    public void setDefaultNodeList(ArrayList<NodeObject> defaultNodeList) {
        this.defaultNodeList = defaultNodeList;
    }

    public void setZxhDefaultNodeList(ArrayList<NodeObject> zxhDefaultNodeList) {
        this.zxhDefaultNodeList = zxhDefaultNodeList;
    }


    public void setSparkerTopic(ArrayList<ListContObject> sparkerTopic) {
        this.sparkerTopic = sparkerTopic;
    }

    public void setIsSparker(String isSparker) {
        this.isSparker = isSparker;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AllNodes)) return false;
        if (!super.equals(obj)) return false;
        AllNodes allNodes = (AllNodes) obj;
        if (getIsSparker() != null ? !getIsSparker().equals(allNodes.getIsSparker()) : allNodes.getIsSparker() != null)
            return false;
        // The getter turns null into an empty list, so a null defaultNodeList and an empty one
        // compare equal; the same holds for zxhDefaultNodeList and nodeList.
        if (getDefaultNodeList() != null ? !getDefaultNodeList().equals(allNodes.getDefaultNodeList()) : allNodes.getDefaultNodeList() != null)
            return false;
        if (getZxhDefaultNodeList() != null ? !getZxhDefaultNodeList().equals(allNodes.getZxhDefaultNodeList()) : allNodes.getZxhDefaultNodeList() != null)
            return false;
        // sparkerTopic gets no substitution, so here a null list and an empty list are not equal.
        if (getSparkerTopic() != null ? !getSparkerTopic().equals(allNodes.getSparkerTopic()) : allNodes.getSparkerTopic() != null)
            return false;
        return getNodeList() != null ? getNodeList().equals(allNodes.getNodeList()) : allNodes.getNodeList() == null;
    }

    @Override
    public int hashCode() {
        // A null NodeObject list hashes like an empty list and adds 1, while a null sparkerTopic
        // or isSparker adds 0. The fields are mixed in a different order than equals checks them,
        // but each field still feeds in exactly once through the same getter that equals uses.
        int result = super.hashCode();
        result = 31 * result + (getNodeList() != null ? getNodeList().hashCode() : 0);
        result = 31 * result + (getSparkerTopic() != null ? getSparkerTopic().hashCode() : 0);
        result = 31 * result + (getIsSparker() != null ? getIsSparker().hashCode() : 0);
        result = 31 * result + (getDefaultNodeList() != null ? getDefaultNodeList().hashCode() : 0);
        result = 31 * result + (getZxhDefaultNodeList() != null ? getZxhDefaultNodeList().hashCode() : 0);
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The BaseInfo fields are written first, then these five, in this order, and the Parcel
     * constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.nodeList);
        dest.writeList(this.defaultNodeList);
        dest.writeList(this.zxhDefaultNodeList);
        dest.writeList(this.sparkerTopic);
        dest.writeString(this.isSparker);
    }

    public AllNodes() {

    }

    protected AllNodes(Parcel in) {
        super(in);
        this.nodeList = new ArrayList<>();
        // readList fills the list passed to it, so that list must exist first; the class loader
        // lets the elements be rebuilt as NodeObject.
        in.readList(this.nodeList, NodeObject.class.getClassLoader());
        this.defaultNodeList = new ArrayList<>();
        in.readList(this.defaultNodeList, NodeObject.class.getClassLoader());
        this.zxhDefaultNodeList = new ArrayList<>();
        in.readList(this.zxhDefaultNodeList, NodeObject.class.getClassLoader());
        this.sparkerTopic = new ArrayList<>();
        in.readList(this.sparkerTopic, ListContObject.class.getClassLoader());
        this.isSparker = in.readString();
    }

    public static final Parcelable.Creator<AllNodes> CREATOR = new Parcelable.Creator<AllNodes>() {
        @Override
        public AllNodes createFromParcel(Parcel source) {
            return new AllNodes(source);
        }

        @Override
        public AllNodes[] newArray(int size) {
            return new AllNodes[size];
        }
    };
}
