/*
 * Describes one tracked entry: ids, names, tags, a counter string and an isOpen string, plus a
 * list of ListContObject, all on top of BaseInfo. writeToParcel writes the BaseInfo part, then
 * seven strings, then the list, then isOpen. The protected Parcel constructor reads them back in
 * that exact sequence. equals and hashCode cover the BaseInfo result and all nine fields, so
 * instances compare by value. TrackList relies on this when it compares its tracker lists.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.ArrayList;

public class TrackerInfo extends BaseInfo{


    String trackerId;
    String contId;
    String contName;
    String eventId;
    String eventName;
    String tags;
    String newNum;
    String isOpen;

    ArrayList<ListContObject> contList;///列表数据集合


    public TrackerInfo() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TrackerInfo))
            return false;
        // Equality includes the BaseInfo data. Because the type test uses instanceof, a subclass
        // instance passes it when all fields match.
        if (!super.equals(o))
            return false;

        TrackerInfo that = (TrackerInfo) o;

        if (getTrackerId() != null ? !getTrackerId().equals(that.getTrackerId()) : that
                .getTrackerId() != null)
            return false;
        if (getContId() != null ? !getContId().equals(that.getContId()) : that.getContId() !=
                null)
            return false;
        if (getContName() != null ? !getContName().equals(that.getContName()) : that
                .getContName() != null)
            return false;
        if (getEventId() != null ? !getEventId().equals(that.getEventId()) : that.getEventId() !=
                null)
            return false;
        if (getEventName() != null ? !getEventName().equals(that.getEventName()) : that
                .getEventName() != null)
            return false;
        if (getTags() != null ? !getTags().equals(that.getTags()) : that.getTags() != null)
            return false;
        if (getNewNum() != null ? !getNewNum().equals(that.getNewNum()) : that.getNewNum() !=
                null)
            return false;
        // contList is compared element by element in order through ListContObject.equals. An empty
        // list and a null list are not equal.
        if (getContList() != null ? !getContList().equals(that.getContList()) : that
                .getContList() != null)
            return false;
        // isOpen is compared as a plain string and is never parsed as a flag.
        return getIsOpen() != null ? getIsOpen().equals(that.getIsOpen()) : that.getIsOpen() ==
                null;

    }

    public String getContId() {
        return contId;
    }

    public ArrayList<ListContObject> getContList() {
        return contList;
    }

    public String getContName() {
        return contName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getNewNum() {
        return newNum;
    }

    public String getTags() {
        return tags;
    }

    public String getTrackerId() {
        return trackerId;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // fields counting 0. For example, with a base hash of 1 and only trackerId "a" (97) set,
        // the value after trackerId is 31*1+97 = 128. The eight later steps then each multiply it
        // by 31.
        int result = super.hashCode();
        result = 31 * result + (getTrackerId() != null ? getTrackerId().hashCode() : 0);
        result = 31 * result + (getContId() != null ? getContId().hashCode() : 0);
        result = 31 * result + (getContName() != null ? getContName().hashCode() : 0);
        result = 31 * result + (getEventId() != null ? getEventId().hashCode() : 0);
        result = 31 * result + (getEventName() != null ? getEventName().hashCode() : 0);
        result = 31 * result + (getTags() != null ? getTags().hashCode() : 0);
        result = 31 * result + (getNewNum() != null ? getNewNum().hashCode() : 0);
        result = 31 * result + (getContList() != null ? getContList().hashCode() : 0);
        result = 31 * result + (getIsOpen() != null ? getIsOpen().hashCode() : 0);
        return result;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setContList(ArrayList<ListContObject> contList) {
        this.contList = contList;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setNewNum(String newNum) {
        this.newNum = newNum;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo's part goes first because the Parcel constructor calls super(in) before reading
        // any field here.
        super.writeToParcel(dest, flags);
        dest.writeString(trackerId);
        dest.writeString(contId);
        dest.writeString(contName);
        dest.writeString(eventId);
        dest.writeString(eventName);
        dest.writeString(tags);
        dest.writeString(newNum);
        // contList sits between newNum and isOpen in the stream, and the constructor reads it at
        // the same point. Moving it on only one side would shift isOpen. A null list is written as
        // a marker and reads back as null.
        dest.writeTypedList(contList);
        dest.writeString(isOpen);
    }

    /**
     * Rebuilds an instance in writeToParcel's order, using ListContObject.CREATOR to build each
     * list element.
     */
    protected TrackerInfo(Parcel in) {
        super(in);
        trackerId = in.readString();
        contId = in.readString();
        contName = in.readString();
        eventId = in.readString();
        eventName = in.readString();
        tags = in.readString();
        newNum = in.readString();
        contList = in.createTypedArrayList(ListContObject.CREATOR);
        isOpen = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written contents.
        return 0;
    }

    public static final Creator<TrackerInfo> CREATOR = new Creator<TrackerInfo>() {
        @Override
        public TrackerInfo createFromParcel(Parcel in) {
            return new TrackerInfo(in);
        }

        @Override
        public TrackerInfo[] newArray(int size) {
            return new TrackerInfo[size];
        }
    };
}
