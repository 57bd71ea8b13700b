/*
 * Holds four text fields of a linked account and moves them between components as a Parcel, read
 * back by the constructor in the order writeToParcel writes them.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member account linked to a user (userInfo.zxUser).
 */
public class ZxtUser implements Parcelable {
    String userType;
    String loginName;
    String nickName;
    String zjkUserId;

    public ZxtUser() {
    }

    /**
     * All four fields are strings, so swapping two reads here would not fail; it would quietly
     * swap their values. Keep this order equal to writeToParcel.
     */
    protected ZxtUser(Parcel in) {
        userType = in.readString();
        loginName = in.readString();
        nickName = in.readString();
        zjkUserId = in.readString();
    }

    public String getUserType() {
        return userType;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getZjkUserId() {
        return zjkUserId;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userType);
        dest.writeString(loginName);
        dest.writeString(nickName);
        dest.writeString(zjkUserId);
    }

    public static final Creator<ZxtUser> CREATOR = new Creator<ZxtUser>() {
        @Override
        public ZxtUser createFromParcel(Parcel in) {
            return new ZxtUser(in);
        }

        @Override
        public ZxtUser[] newArray(int size) {
            return new ZxtUser[size];
        }
    };
}
