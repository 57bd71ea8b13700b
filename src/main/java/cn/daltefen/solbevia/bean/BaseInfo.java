/*
 * Holds the response fields shared by the beans: a result code, a message, a server time string
 * and a flag for data served from cache. Subclasses call super first in equals, hashCode,
 * writeToParcel and the Parcel constructor. Their own fields therefore always follow these four in
 * the parcel, and a bean is rebuilt by reading the fields back in the order they were written.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class BaseInfo implements Parcelable {

    /** 返回码 */
    private String resultCode;
    /** 返回消息 */
    private String resultMsg;
    /** 服务器时间 */
    private String systemTime;
    /** 是否为缓存数据 */
    private boolean fromCache;

    public BaseInfo() {
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * The common fields, which the beans' own equals and hashCode check first through super.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Checking getClass instead of instanceof means a BaseInfo never equals a subclass
        // instance, even when the base fields match.
        if (o == null || getClass() != o.getClass()) return false;
        BaseInfo that = (BaseInfo) o;
        return fromCache == that.fromCache && Objects.equals(resultCode, that.resultCode)
                && Objects.equals(resultMsg, that.resultMsg) && Objects.equals(systemTime, that.systemTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(resultCode, resultMsg, systemTime, fromCache);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeString(this.resultMsg);
        dest.writeString(this.systemTime);
        // The flag goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.fromCache ? (byte) 1 : (byte) 0);
    }

    protected BaseInfo(Parcel in) {
        // Reads must match writeToParcel exactly in order and type. A mismatch shifts every later
        // value, including the subclass fields read after this constructor returns.
        this.resultCode = in.readString();
        this.resultMsg = in.readString();
        this.systemTime = in.readString();
        this.fromCache = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BaseInfo> CREATOR = new Parcelable.Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel source) {
            return new BaseInfo(source);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
}
