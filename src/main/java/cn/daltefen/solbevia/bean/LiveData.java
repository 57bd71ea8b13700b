/*
 * Groups the LiveCont entries listed under one date string and carries them through a Parcel,
 * writing pubDate then contList and reading them back in that order in the Parcel constructor.
 * equals and hashCode use just these two fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveData implements Parcelable {
    String pubDate;//日期
    ArrayList<LiveCont> contList;//直播内容列表

    public ArrayList<LiveCont> getContList() {
        return contList;
    }

    public String getPubDate() {
        return pubDate;
    }

    /**
     * Both fields are compared null-safely. The list matches only with the same entries in the
     * same order under LiveCont.equals, so a reordered list makes two instances unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveData)) return false;

        LiveData liveData = (LiveData) o;

        if (getPubDate() != null ? !getPubDate().equals(liveData.getPubDate()) : liveData.getPubDate() != null)
            return false;
        return getContList() != null ? getContList().equals(liveData.getContList()) : liveData.getContList() == null;

    }

    @Override
    public int hashCode() {
        int result = getPubDate() != null ? getPubDate().hashCode() : 0;
        result = 31 * result + (getContList() != null ? getContList().hashCode() : 0);
        return result;
    }

    public void setContList(ArrayList<LiveCont> contList) {
        this.contList = contList;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public LiveData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pubDate);
        dest.writeTypedList(this.contList);
    }

    protected LiveData(Parcel in) {
        this.pubDate = in.readString();
        // Each element is rebuilt by LiveCont.CREATOR, so this stream's layout depends on
        // LiveCont's own write order.
        this.contList = in.createTypedArrayList(LiveCont.CREATOR);
    }

    public static final Parcelable.Creator<LiveData> CREATOR = new Parcelable.Creator<LiveData>() {
        @Override
        public LiveData createFromParcel(Parcel source) {
            return new LiveData(source);
        }

        @Override
        public LiveData[] newArray(int size) {
            return new LiveData[size];
        }
    };
}
