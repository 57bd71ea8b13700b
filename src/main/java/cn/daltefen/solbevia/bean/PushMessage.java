/*
 * Holds a page of pushed messages: a next-page URL, a total record-count string and a list of
 * MsgList entries, together with BaseInfo's state. writeToParcel emits BaseInfo's data, then
 * nextUrl, recordTotal and the typed list, and the Parcel constructor reads them back in that
 * order. equals and hashCode start from BaseInfo and then fold in the three fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PushMessage extends BaseInfo {
    //    nextUrl_String
//    recordTotal_String
//    msgList_Object list
    private String nextUrl;
    /**
     * Kept as the string it arrives as; no count is derived from msgList.
     */
    private String recordTotal;
    private List<MsgList> msgList;

    public List<MsgList> getMsgList() {
        return msgList;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getRecordTotal() {
        return recordTotal;
    }

    public void setMsgList(List<MsgList> msgList) {
        this.msgList = msgList;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setRecordTotal(String recordTotal) {
        this.recordTotal = recordTotal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo's data has to come first, matching the super(in) call that opens the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeString(this.recordTotal);
        dest.writeTypedList(this.msgList);
    }

    public PushMessage() {
    }

    protected PushMessage(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.recordTotal = in.readString();
        // Rebuilds each entry through MsgList.CREATOR and returns null when a null list was
        // written.
        this.msgList = in.createTypedArrayList(MsgList.CREATOR);
    }

    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PushMessage)) return false;
        if (!super.equals(o)) return false;

        PushMessage object = (PushMessage) o;

        if (getNextUrl() != null ? !getNextUrl().equals(object.getNextUrl()) : object.getNextUrl() != null)
            return false;
        if (getRecordTotal() != null ? !getRecordTotal().equals(object.getRecordTotal()) : object.getRecordTotal() != null)
            return false;
        // List equality is order-sensitive and uses MsgList.equals on each pair of elements.
        return getMsgList() != null ? getMsgList().equals(object.getMsgList()) : object.getMsgList() == null;

    }

    @Override
    public int hashCode() {
        // Example: with a base hash h and all three fields null, the result is 31*31*31*h.
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
        result = 31 * result + (getMsgList() != null ? getMsgList().hashCode() : 0);
        return result;
    }
}
