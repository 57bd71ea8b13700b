/*
 * Holds a related-item link (id, type, title, an attached ListContObject card and a forwordType
 * string) and carries it through a Parcel. The card field is named contCard but is reached through
 * getListContObject and setListContObject. Its only constructor takes a Parcel. equals and
 * hashCode both cover all five fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WdRelation implements Parcelable {
    String linkid;
    String type;
    String title;
    ListContObject contCard;
    String forwordType;

    /**
     * Reads in the order writeToParcel writes: three strings, then the card, then forwordType.
     */
    protected WdRelation(Parcel in) {
        linkid = in.readString();
        type = in.readString();
        title = in.readString();
        contCard = in.readParcelable(ListContObject.class.getClassLoader());
        forwordType = in.readString();
    }

    public static final Creator<WdRelation> CREATOR = new Creator<WdRelation>() {
        @Override
        public WdRelation createFromParcel(Parcel in) {
            return new WdRelation(in);
        }

        @Override
        public WdRelation[] newArray(int size) {
            return new WdRelation[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass, unlike instanceof, means a subclass instance never equals a
        // WdRelation. It also rejects null.
        if (o == null || getClass() != o.getClass()) return false;

        WdRelation that = (WdRelation) o;

        // Each field check treats two nulls as equal, and a null against a non-null as unequal.
        if (linkid != null ? !linkid.equals(that.linkid) : that.linkid != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (contCard != null ? !contCard.equals(that.contCard) : that.contCard != null)
            return false;
        return forwordType != null ? forwordType.equals(that.forwordType) : that.forwordType == null;
    }

    public String getForwordType() {
        return forwordType;
    }

    public String getLinkid() {
        return linkid;
    }

    public ListContObject getListContObject() {
        return contCard;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, multiplying by 31 at each step with
        // null giving 0, so equal relations hash alike.
        int result = linkid != null ? linkid.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (contCard != null ? contCard.hashCode() : 0);
        result = 31 * result + (forwordType != null ? forwordType.hashCode() : 0);
        return result;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public void setListContObject(ListContObject listContObject) {
        this.contCard = listContObject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkid);
        dest.writeString(type);
        dest.writeString(title);
        // A null card is written as a null marker and read back as null.
        dest.writeParcelable(contCard, flags);
        dest.writeString(forwordType);
    }
}
