/*
 * Holds a list of AppList entries and a next-page URL on top of BaseInfo, parcelled after the base
 * data. The list is reached through getRecommend and setRecommend, which read and write the
 * appList field.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 推荐分类实体类
 */

public class RecommendList extends BaseInfo {

    private String nextUrl;

    /**
     * Exposed only through getRecommend and setRecommend. equals and hashCode read the field
     * directly, which gives the same value.
     */
    private List<AppList> appList;

    public String getNextUrl() {
        return nextUrl;
    }

    public List<AppList> getRecommend() {
        return appList;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setRecommend(List<AppList> appList) {
        this.appList = appList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecommendList)) return false;
        if (!super.equals(o)) return false;

        RecommendList that = (RecommendList) o;

        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null)
            return false;
        // Compared after the URL. Two nulls count as equal; otherwise the elements are compared in
        // order by AppList's equals.
        return appList != null ? appList.equals(that.appList) : that.appList == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (appList != null ? appList.hashCode() : 0);
        return result;
    }

    /*
     * Parcelable implement
     */

    public static final Parcelable.Creator<RecommendList> CREATOR = new Parcelable.Creator<RecommendList>() {
        @Override
        public RecommendList createFromParcel(Parcel in) {
            return new RecommendList(in);
        }

        @Override
        public RecommendList[] newArray(int size) {
            return new RecommendList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        // A null list round-trips as null. A non-null one is rebuilt in the constructor as an
        // ArrayList through AppList.CREATOR.
        dest.writeTypedList(this.appList);
    }

    public RecommendList() {
    }

    protected RecommendList(Parcel in) {
        super(in);
        // Reads in the order written: base data via super(in), then the URL, then the list.
        this.nextUrl = in.readString();
        this.appList = in.createTypedArrayList(AppList.CREATOR);
    }

}
