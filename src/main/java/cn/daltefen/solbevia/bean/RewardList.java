/*
 * Holds a list of RewardObj records with a title and a next-page URL on top of BaseInfo, and moves
 * them as a Parcelable. Each record in the list parcels itself through RewardObj.CREATOR,
 * including its own BaseInfo data.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 打赏列表实体类
 */

public class RewardList extends BaseInfo {

    /**
     * These fields are package-private, reachable directly from this package as well as through
     * the accessors.
     */
    String nextUrl;
    String title;
    ArrayList<RewardObj> rewardObjList;

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<RewardObj> getRewardObjList() {
        return rewardObjList;
    }

    public void setRewardObjList(ArrayList<RewardObj> rewardObjList) {
        this.rewardObjList = rewardObjList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RewardList)) return false;
        // Base fields are checked first, then URL, title and list, each null-safe.
        if (!super.equals(o)) return false;

        RewardList that = (RewardList) o;

        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)
            return false;
        return getRewardObjList() != null ? getRewardObjList().equals(that.getRewardObjList()) : that.getRewardObjList() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        // Combines the base hash with the three fields in the same order equals checks them.
        result = 31 * result + (getRewardObjList() != null ? getRewardObjList().hashCode() : 0);
        return result;
    }

    /*
     * Parcelable implement
     */

    public static final Parcelable.Creator<RewardList> CREATOR = new Parcelable.Creator<RewardList>() {
        @Override
        public RewardList createFromParcel(Parcel in) {
            return new RewardList(in);
        }

        @Override
        public RewardList[] newArray(int size) {
            return new RewardList[size];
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
        dest.writeString(this.title);
        // A null list is kept as null. Each element is written by its own writeToParcel without a
        // class name, so the reader must use RewardObj.CREATOR.
        dest.writeTypedList(this.rewardObjList);
    }

    public RewardList() {
    }

    protected RewardList(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.title = in.readString();
        // Reads after super(in), the URL and the title, matching writeToParcel. The rebuilt list
        // is an ArrayList, the field's own type.
        this.rewardObjList = in.createTypedArrayList(RewardObj.CREATOR);
    }
}
