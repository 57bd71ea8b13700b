/*
 * Carries six nullable strings between Android components as a Parcelable. A Parcel keeps no field
 * names, so writeToParcel and the Parcel constructor must handle the fields in the same sequence.
 * CREATOR is how the platform reaches that constructor when it rebuilds an instance. equals and
 * hashCode both cover every field with null-safe checks, so two instances holding the same six
 * values, nulls included, compare equal and hash alike.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadingInfo implements Parcelable {

    /**
     * The fields are package-private, so code in the same package can read or change them without
     * going through the accessors.
     */
    String pic;
    String picName;
    String welcomeWords;
    /**
     * The last three values are stored as given; nothing in this class parses them or checks that
     * they form a valid range.
     */
    String displayTime;
    String startTime;
    String endTime;

    public String getDisplayTime() {
        return displayTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPic() {
        return pic;
    }

    public String getPicName() {
        return picName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWelcomeWords(String welcomeWords) {
        this.welcomeWords = welcomeWords;
    }

    @Override
    public int describeContents() {
        // Zero tells the platform that no file descriptors are written, and only strings go in
        // here.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order pic, picName, welcomeWords, displayTime, startTime, endTime must match the
        // Parcel constructor. writeString accepts null, and the reader gets null back.
        dest.writeString(this.pic);
        dest.writeString(this.picName);
        dest.writeString(this.welcomeWords);
        dest.writeString(this.displayTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    /**
     * Leaves all six fields null until the setters fill them.
     */
    public LoadingInfo() {
    }

    protected LoadingInfo(Parcel in) {
        // Reads in exactly the write order. Swapping two lines here would silently put one field's
        // value into another.
        this.pic = in.readString();
        this.picName = in.readString();
        this.welcomeWords = in.readString();
        this.displayTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<LoadingInfo> CREATOR =
            new Creator<LoadingInfo>() {
                @Override
                public LoadingInfo createFromParcel(Parcel source) {
                    return new LoadingInfo(source);
                }

                @Override
                public LoadingInfo[] newArray(int size) {
                    return new LoadingInfo[size];
                }
            };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also returns false when o is null.
        if (!(o instanceof LoadingInfo)) {
            return false;
        }

        LoadingInfo that = (LoadingInfo) o;

        // Each check treats two nulls as equal and a null against a non-null as different. The
        // first mismatch ends the comparison.
        if (getPic() != null ? !getPic().equals(that.getPic()) : that.getPic() != null) {
            return false;
        }
        if (getPicName() != null ? !getPicName().equals(that.getPicName()) : that.getPicName() != null) {
            return false;
        }
        if (getWelcomeWords() != null ? !getWelcomeWords().equals(that.getWelcomeWords()) : that.getWelcomeWords() != null) {
            return false;
        }
        if (getDisplayTime() != null ? !getDisplayTime().equals(that.getDisplayTime()) : that.getDisplayTime() != null) {
            return false;
        }
        if (getStartTime() != null ? !getStartTime().equals(that.getStartTime()) : that.getStartTime() != null) {
            return false;
        }
        return getEndTime() != null ? getEndTime().equals(that.getEndTime()) : that.getEndTime() == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0. With
        // only endTime set to "a", the result is 97. With only pic set to "a", it is 97 times 31
        // to the fifth power, which is 2777027647 and wraps in int arithmetic to -1517939649.
        int result = getPic() != null ? getPic().hashCode() : 0;
        result = 31 * result + (getPicName() != null ? getPicName().hashCode() : 0);
        result = 31 * result + (getWelcomeWords() != null ? getWelcomeWords().hashCode() : 0);
        result = 31 * result + (getDisplayTime() != null ? getDisplayTime().hashCode() : 0);
        result = 31 * result + (getStartTime() != null ? getStartTime().hashCode() : 0);
        result = 31 * result + (getEndTime() != null ? getEndTime().hashCode() : 0);
        return result;
    }
}
