/*
 * Adds a node id, a NodeObject, a nextUrl string, a list of GovContObject items, a list of
 * NodeObject entries, and share URL and share picture strings on top of the fields of BaseInfo.
 * equals and hashCode first defer to BaseInfo and then fold in these seven fields. The Parcelable
 * methods write BaseInfo's part before this class's part, and the Parcel constructor reads in that
 * same order. Any field added here must be written and read at matching positions after the super
 * call.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GovContList extends BaseInfo {
    public GovContList() {
    }

        String nodeId;
        NodeObject govAffairNum;
        String nextUrl;
        ArrayList<GovContObject> contList;
        ArrayList<NodeObject> recGovAffairsNum;
        String shareUrl;
        String sharePic;

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public NodeObject getGovAffairNum() {
        return govAffairNum;
    }

    public void setGovAffairNum(NodeObject govAffairNum) {
        this.govAffairNum = govAffairNum;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public ArrayList<GovContObject> getContList() {
        return contList;
    }

    public void setContList(ArrayList<GovContObject> contList) {
        this.contList = contList;
    }

    public ArrayList<NodeObject> getRecGovAffairsNum() {
        return recGovAffairsNum;
    }

    public void setRecGovAffairsNum(ArrayList<NodeObject> recGovAffairsNum) {
        this.recGovAffairsNum = recGovAffairsNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GovContList)) return false;
        // Delegating to BaseInfo first means the inherited fields take part in equality before any
        // field of this class is checked.
        if (!super.equals(o)) return false;

        GovContList that = (GovContList) o;

        if (getNodeId() != null ? !getNodeId().equals(that.getNodeId()) : that.getNodeId() != null)
            return false;
        if (getGovAffairNum() != null ? !getGovAffairNum().equals(that.getGovAffairNum()) : that.getGovAffairNum() != null)
            return false;
        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null)
            return false;
        // ArrayList.equals compares elements pairwise in order, so two lists holding the same
        // items in a different order are not equal.
        if (getContList() != null ? !getContList().equals(that.getContList()) : that.getContList() != null)
            return false;
        if (getRecGovAffairsNum() != null ? !getRecGovAffairsNum().equals(that.getRecGovAffairsNum()) : that.getRecGovAffairsNum() != null)
            return false;
        if (getShareUrl() != null ? !getShareUrl().equals(that.getShareUrl()) : that.getShareUrl() != null)
            return false;
        return getSharePic() != null ? getSharePic().equals(that.getSharePic()) : that.getSharePic() == null;

    }

    @Override
    public int hashCode() {
        // Starting from BaseInfo's hash keeps hashCode consistent with equals, which also checks
        // the inherited fields.
        int result = super.hashCode();
        result = 31 * result + (getNodeId() != null ? getNodeId().hashCode() : 0);
        result = 31 * result + (getGovAffairNum() != null ? getGovAffairNum().hashCode() : 0);
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getContList() != null ? getContList().hashCode() : 0);
        result = 31 * result + (getRecGovAffairsNum() != null ? getRecGovAffairsNum().hashCode() : 0);
        result = 31 * result + (getShareUrl() != null ? getShareUrl().hashCode() : 0);
        result = 31 * result + (getSharePic() != null ? getSharePic().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BaseInfo part goes first, and the constructor's super(in) consumes exactly that part
        // before this class's fields are read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nodeId);
        dest.writeParcelable(this.govAffairNum, flags);
        dest.writeString(this.nextUrl);
        // writeTypedList writes the list size and each element without class names, so the reader
        // has to name the element type through a CREATOR.
        dest.writeTypedList(this.contList);
        dest.writeTypedList(this.recGovAffairsNum);
        dest.writeString(this.shareUrl);
        dest.writeString(this.sharePic);
    }

    protected GovContList(Parcel in) {
        super(in);
        this.nodeId = in.readString();
        this.govAffairNum = in.readParcelable(NodeObject.class.getClassLoader());
        this.nextUrl = in.readString();
        // createTypedArrayList uses GovContObject.CREATOR to rebuild each element. The CREATOR
        // must match the type that writeTypedList wrote, or every later read falls out of step.
        this.contList = in.createTypedArrayList(GovContObject.CREATOR);
        this.recGovAffairsNum = in.createTypedArrayList(NodeObject.CREATOR);
        this.shareUrl = in.readString();
        this.sharePic = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field by name to rebuild a GovContList from a
     * Parcel.
     */
    public static final Parcelable.Creator<GovContList> CREATOR = new Parcelable.Creator<GovContList>() {
        @Override
        public GovContList createFromParcel(Parcel source) {
            return new GovContList(source);
        }

        @Override
        public GovContList[] newArray(int size) {
            return new GovContList[size];
        }
    };
}
