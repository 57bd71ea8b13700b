/*
 * Adds one string, cont, to the fields of BaseInfo and moves both through an Android Parcel, with
 * BaseInfo written and read first and cont after it.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Answers extends BaseInfo {
    String cont;

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Answers)) return false;
        // Two Answers are equal only when BaseInfo's equality holds and cont matches, with null
        // equal only to null. hashCode combines the same two parts as 31 times BaseInfo's hash
        // plus cont's hash, or 0 when cont is null.
        if (!super.equals(obj)) return false;
        Answers answers = (Answers) obj;
        return getCont() != null ? getCont().equals(answers.getCont()) : answers.getCont() == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getCont() != null ? getCont().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.cont);
    }

    public Answers() {
    }

    protected Answers(Parcel in) {
        super(in);
        this.cont = in.readString();
    }

    public static final Parcelable.Creator<Answers> CREATOR = new Parcelable.Creator<Answers>() {
        @Override
        public Answers createFromParcel(Parcel source) {
            return new Answers(source);
        }

        @Override
        public Answers[] newArray(int size) {
            return new Answers[size];
        }
    };
}
