/*
 * Wraps one string, amount, so it can be sent through an Android Parcel, compared by value and
 * printed.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Amount implements Parcelable {
    String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is used rather than instanceof, so an instance of a subclass is never equal
        // to a plain Amount.
        if (o == null || getClass() != o.getClass()) return false;

        Amount amount1 = (Amount) o;

        return amount != null ? amount.equals(amount1.amount) : amount1.amount == null;
    }

    @Override
    public int hashCode() {
        return amount != null ? amount.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
    }

    @Override
    public String toString() {
        // An amount of "12.50" prints as Amount{amount='12.50'}, and an unset one prints as
        // amount='null'.
        return "Amount{" +
                "amount='" + amount + '\'' +
                '}';
    }

    /**
     * This is the only constructor and it reads from a Parcel, so outside this package and its
     * subclasses new instances come only from CREATOR.
     */
    protected Amount(Parcel in) {
        this.amount = in.readString();
    }

    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel source) {
            return new Amount(source);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };

}
