/*
 * Carries an id and a display name for one card and passes them through a Parcel as two strings in
 * a fixed order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A government-affairs card.
 */
public class GovContObject implements Parcelable {
    String contId;
    String name;

    public GovContObject() {
    }

    /**
     * Reads contId, then name, the same order writeToParcel writes them. Either one comes back
     * null if it was null when written.
     */
    protected GovContObject(Parcel in) {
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
     * Lets Parcel readers rebuild this type; createFromParcel hands the work to the Parcel
     * constructor.
     */
    public static final Creator<GovContObject> CREATOR = new Creator<GovContObject>() {
        @Override
        public GovContObject createFromParcel(Parcel in) {
            return new GovContObject(in);
        }

        @Override
        public GovContObject[] newArray(int size) {
            return new GovContObject[size];
        }
    };
}
