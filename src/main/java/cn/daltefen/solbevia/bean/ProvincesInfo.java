/*
 * Describes one row of a province list for a multi-type list adapter. getItemType tells the
 * adapter whether the row is a location, letter or city item, and shortName and wordPre carry the
 * row's text. Instances come only from the nested Builder or from a Parcel, because there is no
 * no-argument constructor. The item type is fixed once built, since no setter changes it
 * afterwards.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProvincesInfo implements Parcelable, MultiItemEntity {
    /**
     * getItemType returns one of these values so the adapter can choose the row's view type. The
     * Builder leaves itemType at 0, which is LOCATION_ITEM, when setItemType is never called.
     */
    public static final int LOCATION_ITEM = 0;
    public static final int LETTER_ITEM = 1;
    public static final int CITY_ITEM = 2;
    private int itemType;
    private String shortName;
    private String wordPre;


    /**
     * Copies the builder's values at build time, so later changes to the builder don't reach an
     * instance already built.
     */
    public ProvincesInfo(Builder builder) {
        this.wordPre = builder.wordPre;
        this.itemType = builder.itemType;
        this.shortName = builder.shortName;
    }

    /**
     * Required by MultiItemEntity; the adapter reads this for each row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getShortName() {
        return shortName;
    }

    public String getWordPre() {
        return wordPre;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setWordPre(String wordPre) {
        this.wordPre = wordPre;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * shortName, wordPre and itemType are written, in that order. The Parcel constructor reads
     * them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shortName);
        dest.writeString(this.wordPre);
        dest.writeInt(this.itemType);
    }

    protected ProvincesInfo(Parcel in) {
        this.shortName = in.readString();
        this.wordPre = in.readString();
        this.itemType = in.readInt();

    }

    public static final Creator<ProvincesInfo> CREATOR = new Creator<ProvincesInfo>() {
        @Override
        public ProvincesInfo createFromParcel(Parcel source) {
            return new ProvincesInfo(source);
        }

        @Override
        public ProvincesInfo[] newArray(int size) {
            return new ProvincesInfo[size];
        }
    };

    /**
     * Each setter returns the builder so calls can chain, as in new
     * Builder().setItemType(LETTER_ITEM).setWordPre(...).build(). Each call to build creates a new
     * instance from the values set so far.
     */
    public static class Builder {
        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setShortName(String shortName) {
            this.shortName = shortName;
            return this;
        }

        public Builder setWordPre(String wordPre) {
            this.wordPre = wordPre;
            return this;
        }

        private String wordPre;
        private int itemType;
        private String shortName;

        public ProvincesInfo build() {
            return new ProvincesInfo(this);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProvincesInfo)) return false;

        ProvincesInfo that = (ProvincesInfo) o;

        // Rows of different item types are never equal, even when their text matches.
        if (getItemType() != that.getItemType()) return false;

        if (getShortName() != null ? !getShortName().equals(that.getShortName()) : that.getShortName() != null)
            return false;
        return getWordPre() != null ? getWordPre().equals(that.getWordPre()) : that.getWordPre() == null;
    }

    @Override
    public int hashCode() {
        // Example: with shortName and wordPre both null and itemType 2, the result goes 0, then
        // 31*0+0 = 0, then 31*0+2 = 2.
        int result = getShortName() != null ? getShortName().hashCode() : 0;
        result = 31 * result + (getWordPre() != null ? getWordPre().hashCode() : 0);
        result = 31 * result + getItemType();
        return result;
    }
}
