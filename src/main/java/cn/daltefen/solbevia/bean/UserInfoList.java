/*
 * Carries a list of UserInfo entries and a nextUrl string on top of BaseInfo, and passes them as a
 * Parcelable. The protected constructor reads the BaseInfo part, nextUrl and then the user list,
 * matching the order writeToParcel uses. equals and hashCode combine the BaseInfo result with both
 * fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.ArrayList;

public class UserInfoList extends BaseInfo{

    String nextUrl;
    ArrayList<UserInfo> userList;

    public UserInfoList() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UserInfoList))
            return false;
        if (!super.equals(o))
            return false;

        UserInfoList that = (UserInfoList) o;

        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() !=
                null)
            return false;
        // Users are compared in order through UserInfo.equals. A null list equals only another
        // null list.
        return getUserList() != null ? getUserList().equals(that.getUserList()) : that
                .getUserList() == null;

    }

    public String getNextUrl() {
        return nextUrl;
    }

    public ArrayList<UserInfo> getUserList() {
        return userList;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getUserList() != null ? getUserList().hashCode() : 0);
        return result;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setUserList(ArrayList<UserInfo> userList) {
        this.userList = userList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // nextUrl is written before the list, and the constructor must read it first for the
        // stream to line up.
        dest.writeString(nextUrl);
        dest.writeTypedList(userList);
    }

    protected UserInfoList(Parcel in) {
        super(in);
        nextUrl = in.readString();
        // UserInfo.CREATOR builds each element. A list written as null reads back as null.
        userList = in.createTypedArrayList(UserInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoList> CREATOR = new Creator<UserInfoList>() {
        @Override
        public UserInfoList createFromParcel(Parcel in) {
            return new UserInfoList(in);
        }

        @Override
        public UserInfoList[] newArray(int size) {
            return new UserInfoList[size];
        }
    };
}
