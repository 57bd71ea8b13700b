/*
 * Carries a list of UserInfo entries with a title, a total and a next-page URL, on top of
 * BaseInfo's state. The fields are declared in one order, but they are written to a Parcel as
 * title, total, nextUrl, userList, and the Parcel constructor reads them in that same order.
 * equals compares exact classes with getClass, so an instance of a subclass never equals an
 * instance of this class.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PolsUserObject extends BaseInfo {
    String nextUrl;//nextUrl
    String title;
    String total;
    /**
     * Typed as ArrayList, which matches what createTypedArrayList returns in the Parcel
     * constructor.
     */
    ArrayList<UserInfo> userList;


    public PolsUserObject() {
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<UserInfo> getUserList() {
        return userList;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUserList(ArrayList<UserInfo> userList) {
        this.userList = userList;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo's data goes first; the order after that must match the reads in the Parcel
        // constructor, not the field declarations.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.total);
        dest.writeString(this.nextUrl);
        dest.writeTypedList(this.userList);
    }

    protected PolsUserObject(Parcel in) {
        super(in);
        this.title = in.readString();
        this.total = in.readString();
        this.nextUrl = in.readString();
        // A list written as null by writeTypedList comes back as null, not as an empty list.
        this.userList = in.createTypedArrayList(UserInfo.CREATOR);

    }

    public static final Parcelable.Creator<PolsUserObject> CREATOR = new Parcelable.Creator<PolsUserObject>() {
        @Override
        public PolsUserObject createFromParcel(Parcel source) {
            return new PolsUserObject(source);
        }

        @Override
        public PolsUserObject[] newArray(int size) {
            return new PolsUserObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps equality symmetric: an object of a subclass and one of this
        // class compare unequal whichever side is asked.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PolsUserObject that = (PolsUserObject) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (total != null ? !total.equals(that.total) : that.total != null) return false;
        if (nextUrl != null ? !nextUrl.equals(that.nextUrl) : that.nextUrl != null) return false;
        return userList != null ? userList.equals(that.userList) : that.userList == null;
    }

    @Override
    public int hashCode() {
        // Starts from the BaseInfo hash and adds the same four fields that equals compares, with 0
        // for each null.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (total != null ? total.hashCode() : 0);
        result = 31 * result + (nextUrl != null ? nextUrl.hashCode() : 0);
        result = 31 * result + (userList != null ? userList.hashCode() : 0);
        return result;
    }
}
