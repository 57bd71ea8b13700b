/*
 * Holds five reason strings and a type string, and passes them between Android components as a
 * Parcelable. writeToParcel writes reasonOne through reasonFive and then type, and the Parcel
 * constructor reads them back in that same sequence. CREATOR is the entry point the platform uses
 * for that rebuild. equals and hashCode use all six fields, with null allowed in each.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoseInterestInfo implements Parcelable {

    /**
     * Every field may be null. Nothing here requires the reasons to be filled in order, or at all.
     */
    private String reasonOne;
    private String reasonTwo;
    private String reasonThree;
    private String reasonFour;
    private String reasonFive;
    private String type;

    public String getReasonFive() {
        return reasonFive;
    }

    public String getReasonFour() {
        return reasonFour;
    }

    public String getReasonOne() {
        return reasonOne;
    }

    public String getReasonThree() {
        return reasonThree;
    }

    public String getReasonTwo() {
        return reasonTwo;
    }

    public String getType() {
        return type;
    }

    public void setReasonFive(String reasonFive) {
        this.reasonFive = reasonFive;
    }

    public void setReasonFour(String reasonFour) {
        this.reasonFour = reasonFour;
    }

    public void setReasonOne(String reasonOne) {
        this.reasonOne = reasonOne;
    }

    public void setReasonThree(String reasonThree) {
        this.reasonThree = reasonThree;
    }

    public void setReasonTwo(String reasonTwo) {
        this.reasonTwo = reasonTwo;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. The Parcel constructor must read the fields in the
        // same order, or values land in the wrong fields without any error.
        dest.writeString(this.reasonOne);
        dest.writeString(this.reasonTwo);
        dest.writeString(this.reasonThree);
        dest.writeString(this.reasonFour);
        dest.writeString(this.reasonFive);
        dest.writeString(this.type);
    }

    /**
     * All six fields start as null.
     */
    public LoseInterestInfo() {
    }

    protected LoseInterestInfo(Parcel in) {
        // Mirrors writeToParcel line for line. readString returns null wherever null was written.
        this.reasonOne = in.readString();
        this.reasonTwo = in.readString();
        this.reasonThree = in.readString();
        this.reasonFour = in.readString();
        this.reasonFive = in.readString();
        this.type = in.readString();
    }

    /**
     * The platform looks up this field to recreate instances. newArray returns an array of nulls
     * that callers fill themselves.
     */
    public static final Parcelable.Creator<LoseInterestInfo> CREATOR =
            new Parcelable.Creator<LoseInterestInfo>() {
                @Override
                public LoseInterestInfo createFromParcel(Parcel source) {
                    return new LoseInterestInfo(source);
                }

                @Override
                public LoseInterestInfo[] newArray(int size) {
                    return new LoseInterestInfo[size];
                }
            };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Returns false for null input as well as for other types.
        if (!(o instanceof LoseInterestInfo)) {
            return false;
        }

        LoseInterestInfo that = (LoseInterestInfo) o;

        // Fields are compared in write order. Two nulls count as equal, while a null against a
        // value does not.
        if (getReasonOne() != null ? !getReasonOne().equals(that.getReasonOne()) : that.getReasonOne() != null) {
            return false;
        }
        if (getReasonTwo() != null ? !getReasonTwo().equals(that.getReasonTwo()) : that.getReasonTwo() != null) {
            return false;
        }
        if (getReasonThree() != null ? !getReasonThree().equals(that.getReasonThree()) : that.getReasonThree() != null) {
            return false;
        }
        if (getReasonFour() != null ? !getReasonFour().equals(that.getReasonFour()) : that.getReasonFour() != null) {
            return false;
        }
        if (getReasonFive() != null ? !getReasonFive().equals(that.getReasonFive()) : that.getReasonFive() != null) {
            return false;
        }
        return getType() != null ? getType().equals(that.getType()) : that.getType() == null;
    }

    @Override
    public int hashCode() {
        // Field position matters. With only type set to "b", the hash is 98. With only reasonFive
        // set to "b", it is 98 times 31, which is 3038. An instance with every field null hashes
        // to 0.
        int result = getReasonOne() != null ? getReasonOne().hashCode() : 0;
        result = 31 * result + (getReasonTwo() != null ? getReasonTwo().hashCode() : 0);
        result = 31 * result + (getReasonThree() != null ? getReasonThree().hashCode() : 0);
        result = 31 * result + (getReasonFour() != null ? getReasonFour().hashCode() : 0);
        result = 31 * result + (getReasonFive() != null ? getReasonFive().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        return result;
    }
}
