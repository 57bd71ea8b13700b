/*
 * Extends BaseInfo with a next-page URL string, a record-count string and a list of QaList items,
 * and carries them through a Parcel after the parent's fields. The list is written with
 * writeTypedList and rebuilt through QaList.CREATOR, so the items are not tagged with class names.
 * equals and hashCode add the three fields on top of BaseInfo's results.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 更多列表
 */
public class MineMoreCommon extends BaseInfo {

    private String nextUrl;
    /**
     * The count is kept as text. Nothing here parses it or compares it with the list size.
     */
    private String recordTotal;
    private List<QaList> qaList;

    public String getNextUrl() {
        return nextUrl;
    }

    public List<QaList> getQaList() {
        return qaList;
    }

    public String getRecordTotal() {
        return recordTotal;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setQaList(List<QaList> qaList) {
        this.qaList = qaList;
    }

    public void setRecordTotal(String recordTotal) {
        this.recordTotal = recordTotal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeString(this.recordTotal);
        // A null list is written as a count of -1 and reads back as null. An empty list reads back
        // as an empty list.
        dest.writeTypedList(qaList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MineMoreCommon() {
    }

    protected MineMoreCommon(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.recordTotal = in.readString();
        // Must come after the two strings, to match the write order. The result is a new
        // ArrayList, or null, whatever List type was originally written.
        this.qaList = in.createTypedArrayList(QaList.CREATOR);
    }

    public static final Parcelable.Creator<MineMoreCommon> CREATOR =
            new Parcelable.Creator<MineMoreCommon>() {
                @Override
                public MineMoreCommon createFromParcel(Parcel source) {
                    return new MineMoreCommon(source);
                }

                @Override
                public MineMoreCommon[] newArray(int size) {
                    return new MineMoreCommon[size];
                }
            };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MineMoreCommon)) {
            return false;
        }
        // BaseInfo's fields must match before this class's own fields are checked.
        if (!super.equals(o)) {
            return false;
        }

        MineMoreCommon that = (MineMoreCommon) o;

        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null) {
            return false;
        }
        if (getRecordTotal() != null ? !getRecordTotal().equals(that.getRecordTotal()) : that.getRecordTotal() != null) {
            return false;
        }
        // List equality compares elements pairwise and in order, so it relies on QaList.equals.
        return getQaList() != null ? getQaList().equals(that.getQaList()) : that.getQaList() == null;
    }

    @Override
    public int hashCode() {
        // For a parent hash h with all three fields null, the result is h times 31 cubed, which is
        // h * 29791.
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
        result = 31 * result + (getQaList() != null ? getQaList().hashCode() : 0);
        return result;
    }
}
