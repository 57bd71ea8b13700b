/*
 * Adds one string field to BaseInfo and extends its equality, hashing and parcel handling, calling
 * the BaseInfo version first in each case and then handling the string.
 */
package cn.daltefen.solbevia.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

import cn.daltefen.solbevia.bean.BaseInfo;

public class Vericodek extends BaseInfo {

    private String vericodek;

    public Vericodek() {
        super();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Vericodek))
            return false;
        // The superclass's equality must also hold, so the inherited fields decide first and the
        // string is compared after, with two nulls counted as equal.
        if (!super.equals(o))
            return false;

        final Vericodek that = (Vericodek) o;

        return getVericodek() != null ? getVericodek().equals(that.getVericodek()) : that.getVericodek() == null;
    }

    public String getVericodek() {
        return vericodek;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getVericodek() != null ? getVericodek().hashCode() : 0);
        return result;
    }

    public void setVericodek(String vericodek) {
        this.vericodek = vericodek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass writes its fields first, and the Parcel constructor calls super(in) before
     * reading the string, so both sides must keep this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.vericodek);
    }

    protected Vericodek(Parcel in) {
        super(in);
        this.vericodek = in.readString();
    }

    public static final Parcelable.Creator<Vericodek> CREATOR = new Parcelable.Creator<Vericodek>() {
        @Override
        public Vericodek createFromParcel(Parcel source) {
            return new Vericodek(source);
        }

        @Override
        public Vericodek[] newArray(int size) {
            return new Vericodek[size];
        }
    };
}
