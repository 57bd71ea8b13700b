/*
 * Wraps a list of TopicCategory entries on top of whatever BaseInfo holds and makes the whole
 * object Parcelable. Equality and hashing include the parent's state. The parcel holds the
 * parent's data first, then the list.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.ArrayList;

public class TopicCategorys extends BaseInfo{

    ArrayList<TopicCategory> dataList;

    public TopicCategorys() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopicCategorys)) return false;
        // Parent state is checked before the list, so equal lists alone are not enough for two
        // objects to be equal.
        if (!super.equals(o)) return false;

        TopicCategorys that = (TopicCategorys) o;

        return getDataList() != null ? getDataList().equals(that.getDataList()) : that.getDataList() == null;

    }

    public ArrayList<TopicCategory> getDataList() {
        return dataList;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combines the parent's hash with the list's. ArrayList.hashCode folds in each element's
        // hashCode in sequence, so the same categories in a different order usually hash
        // differently.
        result = 31 * result + (getDataList() != null ? getDataList().hashCode() : 0);
        return result;
    }

    public void setDataList(ArrayList<TopicCategory> dataList) {
        this.dataList = dataList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.dataList);
    }

    protected TopicCategorys(Parcel in) {
        super(in);
        // This read must follow super(in), because the parent's data precedes the list in the
        // parcel. Elements are rebuilt through TopicCategory.CREATOR, and a null list is read back
        // as null.
        this.dataList = in.createTypedArrayList(TopicCategory.CREATOR);
    }

    public static final Creator<TopicCategorys> CREATOR = new Creator<TopicCategorys>() {
        @Override
        public TopicCategorys createFromParcel(Parcel source) {
            return new TopicCategorys(source);
        }

        @Override
        public TopicCategorys[] newArray(int size) {
            return new TopicCategorys[size];
        }
    };
}
