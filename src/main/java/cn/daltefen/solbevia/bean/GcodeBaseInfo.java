/*
 * Holds a result code, a result message, a time string, a cache flag, a gcodeRequired string and a
 * UserInfo, and lets Android pass the object between components as a Parcel. writeToParcel and the
 * protected Parcel constructor must handle fields in the same order, and CREATOR is the entry
 * point the platform uses to rebuild instances. Equality, hashing and the parcel all cover only
 * resultCode, resultMsg, systemTime and fromCache, and gcodeRequired and userInfo stay outside all
 * three.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GcodeBaseInfo implements Parcelable {
    /**
     * The no-argument constructor leaves every reference field null and fromCache false, so
     * callers fill the object through the setters.
     */
    public GcodeBaseInfo() {
    }

        private String resultCode;
        private String resultMsg;
        private String systemTime;
        private boolean fromCache;
        private String gcodeRequired;
        private UserInfo userInfo;
        public boolean isFromCache() {
            return fromCache;
        }

        public void setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
        }

        public String getGcodeRequired() {
            return gcodeRequired;
        }

        public void setGcodeRequired(String gcodeRequired) {
            this.gcodeRequired = gcodeRequired;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public String getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(String systemTime) {
            this.systemTime = systemTime;
        }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Two instances are equal when the cache flag matches and each of the three strings matches,
     * with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GcodeBaseInfo)) return false;

        GcodeBaseInfo that = (GcodeBaseInfo) o;

        if (isFromCache() != that.isFromCache()) return false;
        if (getResultCode() != null ? !getResultCode().equals(that.getResultCode()) : that.getResultCode() != null)
            return false;
        if (getResultMsg() != null ? !getResultMsg().equals(that.getResultMsg()) : that.getResultMsg() != null)
            return false;
        return getSystemTime() != null ? getSystemTime().equals(that.getSystemTime()) : that.getSystemTime() == null;

    }

    @Override
    public int hashCode() {
        int result = getResultCode() != null ? getResultCode().hashCode() : 0;
        result = 31 * result + (getResultMsg() != null ? getResultMsg().hashCode() : 0);
        result = 31 * result + (getSystemTime() != null ? getSystemTime().hashCode() : 0);
        // The boolean is added last as 1 or 0. For example, with all three strings null and
        // fromCache true, the result is 31 * 0 + 1 = 1.
        result = 31 * result + (isFromCache() ? 1 : 0);
        return result;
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
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.fromCache ? (byte) 1 : (byte) 0);
    }

    protected GcodeBaseInfo(Parcel in) {
        this.resultCode = in.readString();
        this.resultMsg = in.readString();
        this.systemTime = in.readString();
        // Any nonzero byte reads back as true. This read must stay fourth so that it lines up with
        // writeToParcel.
        this.fromCache = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GcodeBaseInfo> CREATOR = new Parcelable.Creator<GcodeBaseInfo>() {
        @Override
        public GcodeBaseInfo createFromParcel(Parcel source) {
            return new GcodeBaseInfo(source);
        }

        @Override
        public GcodeBaseInfo[] newArray(int size) {
            return new GcodeBaseInfo[size];
        }
    };
}
