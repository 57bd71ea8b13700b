/*
 * Holds two seashell counts as strings and carries them across an Android parcel in a fixed order,
 * with equals and hashCode based on both values.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SeashellInfo implements Parcelable {

    private String todaySeashells;
    /**
     * Counts are kept as strings, so no numeric parsing or range check happens in this class.
     */
    private String totalSeashells;

    public SeashellInfo() {
        // empty constructor
    }

    /**
     * todaySeashells is read before totalSeashells to match writeToParcel; changing the order on
     * only one side would silently swap the two counts.
     */
    protected SeashellInfo(Parcel in) {
        todaySeashells = in.readString();
        totalSeashells = in.readString();
    }

    public String getTodaySeashells() {
        return todaySeashells;
    }

    public void setTodaySeashells(String todaySeashells) {
        this.todaySeashells = todaySeashells;
    }

    public String getTotalSeashells() {
        return totalSeashells;
    }

    public void setTotalSeashells(String totalSeashells) {
        this.totalSeashells = totalSeashells;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(todaySeashells);
        dest.writeString(totalSeashells);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SeashellInfo> CREATOR = new Creator<SeashellInfo>() {
        @Override
        public SeashellInfo createFromParcel(Parcel in) {
            return new SeashellInfo(in);
        }

        @Override
        public SeashellInfo[] newArray(int size) {
            return new SeashellInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so no separate null check is needed.
        if (!(o instanceof SeashellInfo)) return false;

        SeashellInfo that = (SeashellInfo) o;

        if (getTodaySeashells() != null ? !getTodaySeashells().equals(that.getTodaySeashells()) : that.getTodaySeashells() != null)
            return false;
        return getTotalSeashells() != null ? getTotalSeashells().equals(that.getTotalSeashells()) : that.getTotalSeashells() == null;

    }

    @Override
    public int hashCode() {
        // With todaySeashells set to "1" and totalSeashells null, the result is 49 times 31, which
        // is 1519; with both null it is 0.
        int result = getTodaySeashells() != null ? getTodaySeashells().hashCode() : 0;
        result = 31 * result + (getTotalSeashells() != null ? getTotalSeashells().hashCode() : 0);
        return result;
    }
}
