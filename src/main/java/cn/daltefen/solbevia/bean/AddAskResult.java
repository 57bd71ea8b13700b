/*
 * Carries two string values, isReachMax and joinNums, on top of the fields of BaseInfo, and can be
 * sent through an Android Parcel. A Parcel is read back strictly in write order, so writeToParcel
 * and the Parcel constructor both handle BaseInfo first and then these two strings in the same
 * order. equals and hashCode also start from BaseInfo's result before adding the two strings.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddAskResult extends BaseInfo {
    String isReachMax;
    String joinNums;

    public String getIsReachMax() {
        return isReachMax;
    }

    public String getJoinNums() {
        return joinNums;
    }

    public void setIsReachMax(String isReachMax) {
        this.isReachMax = isReachMax;
    }

    public void setJoinNums(String joinNums) {
        this.joinNums = joinNums;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AddAskResult)) return false;
        if (!super.equals(obj)) return false;
        AddAskResult that = (AddAskResult) obj;
        // Null-aware comparison: two null values count as equal, and a null never equals a
        // non-null.
        if (getIsReachMax() != null ? !getIsReachMax().equals(that.getIsReachMax()) : that.getIsReachMax() != null)
            return false;
        return getJoinNums() != null ? getJoinNums().equals(that.getJoinNums()) : that.getJoinNums() == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getIsReachMax() != null ? getIsReachMax().hashCode() : 0);
        result = 31 * result + (getJoinNums() != null ? getJoinNums().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo's fields go first here because the Parcel constructor calls super(in) before it
        // reads the two strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.isReachMax);
        dest.writeString(this.joinNums);
    }

    public AddAskResult() {
    }

    protected AddAskResult(Parcel in) {
        super(in);
        this.isReachMax = in.readString();
        this.joinNums = in.readString();
    }

    public static final Parcelable.Creator<AddAskResult> CREATOR = new Parcelable.Creator<AddAskResult>() {
        @Override
        public AddAskResult createFromParcel(Parcel source) {
            return new AddAskResult(source);
        }

        @Override
        public AddAskResult[] newArray(int size) {
            return new AddAskResult[size];
        }
    };
}
