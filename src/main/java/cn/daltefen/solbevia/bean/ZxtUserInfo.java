/*
 * Holds a user's real name, login name, id, test user type and academy name, all as strings. It
 * supports Parcel transfer, cloning and a readable toString. clone makes a field-by-field copy,
 * and since every field is an immutable String, changing the copy through its setters leaves the
 * original untouched.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZxtUserInfo implements Parcelable,Cloneable {
    String realName;
    String loginName;
    String userId;
    String testUserType;
    String academyName;

    /**
     * This is the only public constructor, so every field is supplied up front, though null is
     * accepted for any of them.
     */
    public ZxtUserInfo(String realName, String loginName, String userId, String testUserType, String academyName) {
        this.realName = realName;
        this.loginName = loginName;
        this.userId = userId;
        this.testUserType = testUserType;
        this.academyName = academyName;
    }

    public String getAcademyName() {
        return academyName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRealName() {
        return realName;
    }

    public String getTestUserType() {
        return testUserType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTestUserType(String testUserType) {
        this.testUserType = testUserType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints each field inside single quotes; a null field appears as the text null.
        return "ZxtUserInfo{" +
                "realName='" + realName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", userId='" + userId + '\'' +
                ", testUserType='" + testUserType + '\'' +
                ", academyName='" + academyName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five strings in a fixed order, and the Parcel constructor reads them by position,
        // so both sides change together.
        dest.writeString(this.realName);
        dest.writeString(this.loginName);
        dest.writeString(this.userId);
        dest.writeString(this.testUserType);
        dest.writeString(this.academyName);
    }

    @Override
    public ZxtUserInfo clone() {
        // Object.clone does not throw here because the class implements Cloneable, so the catch
        // branch that would leave cloned null is not reached in practice.
        ZxtUserInfo cloned = null;
        try {
            cloned = (ZxtUserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloned;
    }

    protected ZxtUserInfo(Parcel in) {
        // The read order matches writeToParcel: real name, login name, user id, test user type,
        // academy name.
        this.realName = in.readString();
        this.loginName = in.readString();
        this.userId = in.readString();
        this.testUserType = in.readString();
        this.academyName = in.readString();
    }

    public static final Creator<ZxtUserInfo> CREATOR = new Creator<ZxtUserInfo>() {
        @Override
        public ZxtUserInfo createFromParcel(Parcel source) {
            return new ZxtUserInfo(source);
        }

        @Override
        public ZxtUserInfo[] newArray(int size) {
            return new ZxtUserInfo[size];
        }
    };
}
