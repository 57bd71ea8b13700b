/*
 * Carries a question's id and name as two strings and passes them through a Parcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question with its answers.
 */
public class QaList implements Parcelable {
    String contId;
    String name;

    public QaList() {
    }

    /**
     * The order is contId, then name, as in writeToParcel. A mismatch would quietly swap the id
     * and the name, since both are strings.
     */
    protected QaList(Parcel in) {
        contId = in.readString();
        name = in.readString();
    }

    public String getContId() {
        return contId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contId);
        dest.writeString(name);
    }

    /**
     * Rebuilds instances through the Parcel constructor when they are read from a Parcel.
     */
    public static final Creator<QaList> CREATOR = new Creator<QaList>() {
        @Override
        public QaList createFromParcel(Parcel in) {
            return new QaList(in);
        }

        @Override
        public QaList[] newArray(int size) {
            return new QaList[size];
        }
    };
}
