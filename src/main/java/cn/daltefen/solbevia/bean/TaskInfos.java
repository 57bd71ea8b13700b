/*
 * Carries one task entry as a Parcelable, so it can be passed in Intents or Bundles: a type, a
 * title and three seashell amounts, all kept as strings. Equality compares the values of all five
 * fields, with two nulls counted as equal. hashCode combines the same five fields, so equal
 * objects hash alike. The parcel holds the five strings in declaration order, and the Parcel
 * constructor must read them back in exactly that order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskInfos implements Parcelable {
    private String type;//任务类型
    private String title;
    private String curSeashells;//当前篑贝进度
    private String maxSeashells;//该任务最大篑贝
    private String singleSeashells;//任务单次完成篑贝数

    public TaskInfos() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a subclass instance with the same field values
        // also compares equal.
        if (!(o instanceof TaskInfos)) return false;

        TaskInfos taskInfos = (TaskInfos) o;

        if (getType() != null ? !getType().equals(taskInfos.getType()) : taskInfos.getType() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(taskInfos.getTitle()) : taskInfos.getTitle() != null)
            return false;
        if (getCurSeashells() != null ? !getCurSeashells().equals(taskInfos.getCurSeashells()) : taskInfos.getCurSeashells() != null)
            return false;
        if (getMaxSeashells() != null ? !getMaxSeashells().equals(taskInfos.getMaxSeashells()) : taskInfos.getMaxSeashells() != null)
            return false;
        return getSingleSeashells() != null ? getSingleSeashells().equals(taskInfos.getSingleSeashells()) : taskInfos.getSingleSeashells() == null;

    }

    public String getCurSeashells() {
        return curSeashells;
    }

    public String getMaxSeashells() {
        return maxSeashells;
    }

    public String getSingleSeashells() {
        return singleSeashells;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Null fields add 0 and each step multiplies by 31. For example, type "a" (hash 97) with
        // every other field null gives 97 * 31^4 = 89581537.
        int result = getType() != null ? getType().hashCode() : 0;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getCurSeashells() != null ? getCurSeashells().hashCode() : 0);
        result = 31 * result + (getMaxSeashells() != null ? getMaxSeashells().hashCode() : 0);
        result = 31 * result + (getSingleSeashells() != null ? getSingleSeashells().hashCode() : 0);
        return result;
    }

    public void setCurSeashells(String curSeashells) {
        this.curSeashells = curSeashells;
    }

    public void setMaxSeashells(String maxSeashells) {
        this.maxSeashells = maxSeashells;
    }

    public void setSingleSeashells(String singleSeashells) {
        this.singleSeashells = singleSeashells;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields survive the round trip as null.
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.curSeashells);
        dest.writeString(this.maxSeashells);
        dest.writeString(this.singleSeashells);
    }

    protected TaskInfos(Parcel in) {
        // Reads must follow the write order in writeToParcel, since a Parcel has no field names
        // and a shifted read would put each value into the wrong field.
        this.type = in.readString();
        this.title = in.readString();
        this.curSeashells = in.readString();
        this.maxSeashells = in.readString();
        this.singleSeashells = in.readString();
    }

    /**
     * Required by the Parcelable contract, because the framework uses it to rebuild single
     * instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<TaskInfos> CREATOR = new Parcelable.Creator<TaskInfos>() {
        @Override
        public TaskInfos createFromParcel(Parcel source) {
            return new TaskInfos(source);
        }

        @Override
        public TaskInfos[] newArray(int size) {
            return new TaskInfos[size];
        }
    };
}
