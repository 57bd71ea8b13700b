/*
 * Holds a list of cache strings and carries it between Android components as a Parcelable.
 * Equality and hash code depend only on that list, and the parcel holds just the list, which the
 * protected constructor reads back through CREATOR.
 */
package cn.daltefen.solbevia.bean.parse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 缓存数据参数模式
 *
 */

public class CacheInfo implements Parcelable {

    /**
     * Starts empty from the public constructor. setCaches may replace it with null, which equals
     * and hashCode treat as a value of its own.
     */
    ArrayList<String> caches;

    public CacheInfo() {
        caches = new ArrayList<>();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CacheInfo))
            return false;

        final CacheInfo that = (CacheInfo) o;

        return getCaches() != null ? getCaches().equals(that.getCaches()) : that.getCaches() == null;
    }

    public ArrayList<String> getCaches() {
        return caches;
    }

    @Override
    public int hashCode() {
        return getCaches() != null ? getCaches().hashCode() : 0;
    }

    public void setCaches(ArrayList<String> caches) {
        this.caches = caches;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(caches);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the list from the single string list that writeToParcel wrote.
     */
    protected CacheInfo(Parcel in) {
        caches = in.createStringArrayList();
    }

    public static final Creator<CacheInfo> CREATOR = new Creator<CacheInfo>() {
        @Override
        public CacheInfo createFromParcel(Parcel source) {
            return new CacheInfo(source);
        }

        @Override
        public CacheInfo[] newArray(int size) {
            return new CacheInfo[size];
        }
    };

}
