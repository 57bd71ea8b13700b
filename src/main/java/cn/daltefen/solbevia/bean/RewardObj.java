/*
 * Records one reward: a content entry, a user, and a reward time kept as a String, on top of
 * BaseInfo. It parcels the two nested objects with writeParcelable and reads them back with their
 * class loaders. Its equality combines the base class with the three fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打赏记录实体类
 */

public class RewardObj extends BaseInfo {

    ListContObject cont;
    UserInfo userInfo;
    String rewardTime;

    public ListContObject getCont() {
        return cont;
    }

    public void setCont(ListContObject cont) {
        this.cont = cont;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RewardObj)) return false;
        if (!super.equals(o)) return false;

        RewardObj rewardObj = (RewardObj) o;

        // Nested objects are compared through their own equals. A null on only one side makes the
        // records unequal.
        if (getCont() != null ? !getCont().equals(rewardObj.getCont()) : rewardObj.getCont() != null)
            return false;
        if (getUserInfo() != null ? !getUserInfo().equals(rewardObj.getUserInfo()) : rewardObj.getUserInfo() != null)
            return false;
        return getRewardTime() != null ? getRewardTime().equals(rewardObj.getRewardTime()) : rewardObj.getRewardTime() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getCont() != null ? getCont().hashCode() : 0);
        result = 31 * result + (getUserInfo() != null ? getUserInfo().hashCode() : 0);
        result = 31 * result + (getRewardTime() != null ? getRewardTime().hashCode() : 0);
        return result;
    }

    /*
     * Parcelable implement
     */

    public static final Parcelable.Creator<RewardObj> CREATOR = new Parcelable.Creator<RewardObj>() {
        @Override
        public RewardObj createFromParcel(Parcel in) {
            return new RewardObj(in);
        }

        @Override
        public RewardObj[] newArray(int size) {
            return new RewardObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores each nested object's class name and accepts null, so either
        // object may be absent. The constructor must read them with readParcelable in this same
        // order.
        dest.writeParcelable(this.cont, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.rewardTime);
    }

    public RewardObj() {
    }

    /**
     * Must read in writeToParcel's order: base data, cont, userInfo, then rewardTime.
     */
    protected RewardObj(Parcel in) {
        super(in);
        // The class loader of each target type lets the stored class name resolve. A null written
        // earlier comes back as null.
        this.cont = in.readParcelable(ListContObject.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.rewardTime = in.readString();
    }
}
