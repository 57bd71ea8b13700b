/*
 * Holds five strings (contId, name, desc, link, pic) that can be compared by value and sent
 * through an Android Parcel. It implements Parcelable directly rather than extending BaseInfo, so
 * equals, hashCode and the Parcel methods cover only these five fields. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable {
    private String contId;
    private String name;
    private String desc;
    private String link;
    private String pic;

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // With instanceof, a subclass instance can equal an AppList if its five fields match; a
        // null argument fails the test and returns false.
        if (!(o instanceof AppList)) return false;
        AppList appList = (AppList) o;
        if (getContId() != null ? !getContId().equals(appList.getContId()) : appList.getContId() != null)
            return false;
        if (getName() != null ? !getName().equals(appList.getName()) : appList.getName() != null)
            return false;
        if (getDesc() != null ? !getDesc().equals(appList.getDesc()) : appList.getDesc() != null)
            return false;
        if (getLink() != null ? !getLink().equals(appList.getLink()) : appList.getLink() != null)
            return false;
        return getPic() != null ? getPic().equals(appList.getPic()) : appList.getPic() == null;
    }

    @Override
    public int hashCode() {
        // Starts from contId's hash, then for each later field multiplies by 31 and adds that
        // field's hash, or 0 for null. With only contId set to "a" (hash 97), the result is 97
        // times 31 to the fourth power, 89581537; with only pic set to "a", it is 97.
        int result = getContId() != null ? getContId().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getDesc() != null ? getDesc().hashCode() : 0);
        result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
        result = 31 * result + (getPic() != null ? getPic().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order; the Parcel constructor reads the five strings back in this
        // same order.
        dest.writeString(this.contId);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.link);
        dest.writeString(this.pic);
    }

    public AppList() {
    }

    protected AppList(Parcel in) {
        this.contId = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.link = in.readString();
        this.pic = in.readString();
    }

    public static final Creator<AppList> CREATOR = new Creator<AppList>() {
        @Override
        public AppList createFromParcel(Parcel source) {
            return new AppList(source);
        }

        @Override
        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };
}
