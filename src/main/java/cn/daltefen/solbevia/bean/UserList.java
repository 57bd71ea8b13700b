/*
 * Describes a user entry on top of BaseInfo: an id, two name strings, a picture, a description,
 * flag strings, a count string and an int position. It is passed as a Parcelable. writeToParcel
 * writes the BaseInfo part, eight strings and then pos, and the protected constructor reads them
 * back in the same sequence. equals and hashCode read the fields directly rather than through
 * getters, and both cover all nine fields plus the BaseInfo result.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

public class UserList extends BaseInfo{


    String userId;
    String isAuth;
    String pic;
    String sname;




    String name;



    String isOrder;
    String desc;
    String concernNum;
    int pos;

    public UserList() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // This check uses getClass rather than instanceof, so a subclass instance never equals a
        // plain UserList, even when every field matches.
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        UserList userList = (UserList) o;

        // pos takes part in equality, so the same user at two different positions gives two
        // unequal objects.
        if (pos != userList.pos)
            return false;
        if (userId != null ? !userId.equals(userList.userId) : userList.userId != null)
            return false;
        if (isAuth != null ? !isAuth.equals(userList.isAuth) : userList.isAuth != null)
            return false;
        if (pic != null ? !pic.equals(userList.pic) : userList.pic != null)
            return false;
        if (sname != null ? !sname.equals(userList.sname) : userList.sname != null)
            return false;
        if (name != null ? !name.equals(userList.name) : userList.name != null)
            return false;
        if (isOrder != null ? !isOrder.equals(userList.isOrder) : userList.isOrder != null)
            return false;
        if (desc != null ? !desc.equals(userList.desc) : userList.desc != null)
            return false;
        return concernNum != null ? concernNum.equals(userList.concernNum) : userList.concernNum
                == null;

    }

    public String getConcernNum() {
        return concernNum;
    }

    public String getDesc() {
        return desc;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPos() {
        return pos;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the sname field, which is separate from the name field that getName returns.
     * setUserName also writes sname.
     */
    public String getUserName() {
        return sname;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (isAuth != null ? isAuth.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + (sname != null ? sname.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (isOrder != null ? isOrder.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (concernNum != null ? concernNum.hashCode() : 0);
        // pos is a primitive, so it is added directly with no null check. With a base hash of 0
        // and every string null, the final hash is just pos.
        result = 31 * result + pos;
        return result;
    }

    public void setConcernNum(String concernNum) {
        this.concernNum = concernNum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String sname) {
        this.sname = sname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(isAuth);
        dest.writeString(pic);
        // sname is written fourth and name fifth, and the constructor reads them in the same
        // slots. Swapping them on only one side would silently exchange the two values.
        dest.writeString(sname);
        dest.writeString(name);
        dest.writeString(isOrder);
        dest.writeString(desc);
        dest.writeString(concernNum);
        // pos is written last with writeInt and read back with readInt. Moving it on only one side
        // would misread it and the neighbouring string.
        dest.writeInt(pos);
    }

    protected UserList(Parcel in) {
        super(in);
        userId = in.readString();
        isAuth = in.readString();
        pic = in.readString();
        sname = in.readString();
        name = in.readString();
        isOrder = in.readString();
        desc = in.readString();
        concernNum = in.readString();
        pos = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserList> CREATOR = new Creator<UserList>() {
        @Override
        public UserList createFromParcel(Parcel in) {
            return new UserList(in);
        }

        @Override
        public UserList[] newArray(int size) {
            return new UserList[size];
        }
    };
}
