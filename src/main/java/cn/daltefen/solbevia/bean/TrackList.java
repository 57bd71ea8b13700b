/*
 * Carries a count string, a list of TrackerInfo, one separate TrackerInfo and a list of
 * ListContObject, on top of the BaseInfo data. CREATOR rebuilds it from a Parcel through the
 * protected constructor. That constructor reads the BaseInfo part first, then the four fields in
 * writeToParcel's order. equals and hashCode both fold in the BaseInfo result and the same four
 * fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class TrackList extends BaseInfo{


    private String allNewNum;

    private List<TrackerInfo> trackerList;

    private TrackerInfo tracker;

    ArrayList<ListContObject> contList;///列表数据集合

    public TrackList() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TrackList))
            return false;
        // Inherited BaseInfo data takes part in equality, so two objects with equal fields here
        // still differ when their base data differs.
        if (!super.equals(o))
            return false;

        TrackList trackList = (TrackList) o;

        if (getAllNewNum() != null ? !getAllNewNum().equals(trackList.getAllNewNum())
                : trackList.getAllNewNum() != null)
            return false;
        // Lists are compared element by element in order through TrackerInfo.equals, so the same
        // trackers in a different order are unequal.
        if (getTrackerList() != null ? !getTrackerList().equals(trackList.getTrackerList())
                : trackList.getTrackerList() != null)
            return false;
        if (getTracker() != null ? !getTracker().equals(trackList.getTracker()) : trackList
                .getTracker() != null)
            return false;
        return getContList() != null ? getContList().equals(trackList.getContList()) : trackList
                .getContList() == null;

    }

    public String getAllNewNum() {
        return allNewNum;
    }

    public ArrayList<ListContObject> getContList() {
        return contList;
    }

    public TrackerInfo getTracker() {
        return tracker;
    }

    public List<TrackerInfo> getTrackerList() {
        return trackerList;
    }

    @Override
    public int hashCode() {
        // Starts from the BaseInfo hash so the hash follows the same data that equals checks.
        int result = super.hashCode();
        result = 31 * result + (getAllNewNum() != null ? getAllNewNum().hashCode() : 0);
        result = 31 * result + (getTrackerList() != null ? getTrackerList().hashCode() : 0);
        result = 31 * result + (getTracker() != null ? getTracker().hashCode() : 0);
        result = 31 * result + (getContList() != null ? getContList().hashCode() : 0);
        return result;
    }

    public void setAllNewNum(String allNewNum) {
        this.allNewNum = allNewNum;
    }

    public void setContList(ArrayList<ListContObject> contList) {
        this.contList = contList;
    }

    public void setTracker(TrackerInfo tracker) {
        this.tracker = tracker;
    }

    public void setTrackerList(List<TrackerInfo> trackerList) {
        this.trackerList = trackerList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part must come first because the protected constructor calls super(in) before
        // reading anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(allNewNum);
        // A null list is written as a marker, so createTypedArrayList returns null rather than an
        // empty list.
        dest.writeTypedList(trackerList);
        // The tracker is written with its class name, which is why readParcelable is given
        // TrackerInfo's class loader. A null tracker reads back as null.
        dest.writeParcelable(tracker, flags);
        dest.writeTypedList(contList);
    }

    protected TrackList(Parcel in) {
        super(in);
        allNewNum = in.readString();
        trackerList = in.createTypedArrayList(TrackerInfo.CREATOR);
        tracker = in.readParcelable(TrackerInfo.class.getClassLoader());
        contList = in.createTypedArrayList(ListContObject.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackList> CREATOR = new Creator<TrackList>() {
        @Override
        public TrackList createFromParcel(Parcel in) {
            return new TrackList(in);
        }

        @Override
        public TrackList[] newArray(int size) {
            return new TrackList[size];
        }
    };
}
