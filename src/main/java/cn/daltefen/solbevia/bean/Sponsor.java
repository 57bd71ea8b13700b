/*
 * Holds a sponsor's name and picture as two strings and passes them through a Parcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sponsor of a card.
 */
public class Sponsor implements Parcelable {
    String name;
    String pic;

    public Sponsor() {
    }

    /**
     * Reads name, then pic, as writeToParcel writes them. Both are strings, so a swapped order
     * would raise no error and only swap the values.
     */
    protected Sponsor(Parcel in) {
        name = in.readString();
        pic = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pic);
    }

    /**
     * Rebuilds a Sponsor through the Parcel constructor.
     */
    public static final Creator<Sponsor> CREATOR = new Creator<Sponsor>() {
        @Override
        public Sponsor createFromParcel(Parcel in) {
            return new Sponsor(in);
        }

        @Override
        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
        }
    };
}
