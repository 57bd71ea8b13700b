/*
 * Holds a detail page on top of BaseInfo's fields: room info, LiveData groups by date, a top list
 * of LiveCont, a next-page link, two further nested objects and three ad link strings. Parceling
 * writes BaseInfo's part first and the Parcel constructor reads it first through super(in), then
 * nine own fields in one fixed order. equals and hashCode extend BaseInfo's with six of those
 * fields. clone returns a shallow copy that shares every nested object with the original.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveDetailPage extends BaseInfo implements Cloneable{
    LivingRoomInfo liveInfo;
    ArrayList<LiveData> dateList;
    String nextUrl;
    ArrayList<LiveCont> topList;
    NodeObject govAffairsNum;
    TopicList topicInfo;
    /**
     * The three ad links are parceled but left out of equals and hashCode, so two pages that
     * differ only in these links compare equal and hash alike.
     */
    String stickerAdUrl;
    String floatingAdUrl;
    String winAdUrl;

    public ArrayList<LiveData> getDateList() {
        return dateList;
    }

    public String getFloatingAdUrl() {
        return floatingAdUrl;
    }

    public NodeObject getGovAffairsNum() {
        return govAffairsNum;
    }

    public LivingRoomInfo getLiveInfo() {
        return liveInfo;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getStickerAdUrl() {
        return stickerAdUrl;
    }

    public ArrayList<LiveCont> getTopList() {
        return topList;
    }

    public TopicList getTopicInfo() {
        return topicInfo;
    }

    public String getWinAdUrl() {
        return winAdUrl;
    }

    public void setDateList(ArrayList<LiveData> dateList) {
        this.dateList = dateList;
    }

    public void setFloatingAdUrl(String floatingAdUrl) {
        this.floatingAdUrl = floatingAdUrl;
    }

    public void setGovAffairsNum(NodeObject govAffairsNum) {
        this.govAffairsNum = govAffairsNum;
    }

    public void setLiveInfo(LivingRoomInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setStickerAdUrl(String stickerAdUrl) {
        this.stickerAdUrl = stickerAdUrl;
    }

    public void setTopList(ArrayList<LiveCont> topList) {
        this.topList = topList;
    }

    public void setTopicInfo(TopicList topicInfo) {
        this.topicInfo = topicInfo;
    }

    public void setWinAdUrl(String winAdUrl) {
        this.winAdUrl = winAdUrl;
    }

    /**
     * The check continues only if BaseInfo's equals also passes. It then compares liveInfo,
     * dateList, nextUrl, topList, govAffairsNum and topicInfo null-safely; dateList and topList
     * must match element by element in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveDetailPage)) return false;
        if (!super.equals(o)) return false;

        LiveDetailPage that = (LiveDetailPage) o;

        if (getLiveInfo() != null ? !getLiveInfo().equals(that.getLiveInfo()) : that.getLiveInfo() != null)
            return false;
        if (getDateList() != null ? !getDateList().equals(that.getDateList()) : that.getDateList() != null)
            return false;
        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null)
            return false;
        if (getTopList() != null ? !getTopList().equals(that.getTopList()) : that.getTopList() != null)
            return false;
        if (getGovAffairsNum() != null ? !getGovAffairsNum().equals(that.getGovAffairsNum()) : that.getGovAffairsNum() != null)
            return false;
        return getTopicInfo() != null ? getTopicInfo().equals(that.getTopicInfo()) : that.getTopicInfo() == null;

    }

    /**
     * Starts from BaseInfo's hash and mixes in the same six fields as equals with factor 31, so it
     * stays consistent with equals as long as BaseInfo's own pair is.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getLiveInfo() != null ? getLiveInfo().hashCode() : 0);
        result = 31 * result + (getDateList() != null ? getDateList().hashCode() : 0);
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getTopList() != null ? getTopList().hashCode() : 0);
        result = 31 * result + (getGovAffairsNum() != null ? getGovAffairsNum().hashCode() : 0);
        result = 31 * result + (getTopicInfo() != null ? getTopicInfo().hashCode() : 0);
        return result;
    }

    public LiveDetailPage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first because the constructor calls super(in) before reading
        // anything else; putting them anywhere else shifts every read.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.liveInfo, flags);
        dest.writeTypedList(this.dateList);
        dest.writeString(this.nextUrl);
        dest.writeTypedList(this.topList);
        dest.writeParcelable(this.govAffairsNum, flags);
        dest.writeParcelable(this.topicInfo, flags);
        dest.writeString(this.stickerAdUrl);
        dest.writeString(this.floatingAdUrl);
        dest.writeString(this.winAdUrl);
    }

    protected LiveDetailPage(Parcel in) {
        // Besides being required first by Java, super(in) consumes BaseInfo's part of the stream
        // and leaves the position at liveInfo.
        super(in);
        this.liveInfo = in.readParcelable(LivingRoomInfo.class.getClassLoader());
        this.dateList = in.createTypedArrayList(LiveData.CREATOR);
        this.nextUrl = in.readString();
        this.topList = in.createTypedArrayList(LiveCont.CREATOR);
        this.govAffairsNum = in.readParcelable(NodeObject.class.getClassLoader());
        this.topicInfo = in.readParcelable(TopicList.class.getClassLoader());
        this.stickerAdUrl = in.readString();
        this.floatingAdUrl = in.readString();
        this.winAdUrl = in.readString();
    }

    /**
     * Rebuilds a page through the protected constructor, which in turn rebuilds the nested lists
     * with LiveData.CREATOR and LiveCont.CREATOR.
     */
    public static final Parcelable.Creator<LiveDetailPage> CREATOR = new Parcelable.Creator<LiveDetailPage>() {
        @Override
        public LiveDetailPage createFromParcel(Parcel source) {
            return new LiveDetailPage(source);
        }

        @Override
        public LiveDetailPage[] newArray(int size) {
            return new LiveDetailPage[size];
        }
    };

    /**
     * Because the copy and the original share dateList, topList and the nested objects, changing a
     * list through either one shows up in both. If CloneNotSupportedException is thrown, the stack
     * trace is printed and null is returned, so callers must handle a null result.
     */
    @Override
    public LiveDetailPage clone() {
        LiveDetailPage cloned = null;
        try {
            // 浅拷贝
            cloned = (LiveDetailPage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloned;
    }
}
