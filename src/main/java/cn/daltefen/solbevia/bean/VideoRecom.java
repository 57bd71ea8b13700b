/*
 * Holds one recommendation entry with a link id, a type and two title/card pairs, and lets it move
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order, and CREATOR routes unparceling to that constructor. equals and hashCode
 * cover the same six fields through the getters. Two entries therefore match only when every field
 * is equal, or is null on both sides.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoRecom implements Parcelable {
    String linkid;
    String type;


    String cardTitle;
    ListContObject listContObject;


    String title;
    ListContObject contCard;

    public VideoRecom() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null. It lets a subclass instance compare equal to a
        // plain VideoRecom.
        if (!(o instanceof VideoRecom)) return false;

        VideoRecom that = (VideoRecom) o;

        // Each check treats two nulls as equal, and a null against a non-null as unequal.
        if (getLinkid() != null ? !getLinkid().equals(that.getLinkid()) : that.getLinkid() != null)
            return false;
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null)
            return false;
        if (getCardTitle() != null ? !getCardTitle().equals(that.getCardTitle()) : that.getCardTitle() != null)
            return false;
        if (getListContObject() != null ? !getListContObject().equals(that.getListContObject()) : that.getListContObject() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)
            return false;
        return getContCard() != null ? getContCard().equals(that.getContCard()) : that.getContCard() == null;

    }

    public String getCardTitle() {
        return cardTitle;
    }

    public ListContObject getContCard() {
        return contCard;
    }

    public String getLinkid() {
        return linkid;
    }

    public ListContObject getListContObject() {
        return listContObject;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier hash over exactly the fields equals compares, with null
        // contributing 0, so equal entries hash alike. For example, an entry with every field null
        // hashes to 0.
        int result = getLinkid() != null ? getLinkid().hashCode() : 0;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getCardTitle() != null ? getCardTitle().hashCode() : 0);
        result = 31 * result + (getListContObject() != null ? getListContObject().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getContCard() != null ? getContCard().hashCode() : 0);
        return result;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setContCard(ListContObject contCard) {
        this.contCard = contCard;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public void setListContObject(ListContObject listContObject) {
        this.listContObject = listContObject;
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
        // Writes six values in a fixed order, and the Parcel constructor reads them back by
        // position. Reordering or adding a field must be mirrored there, or every later value
        // shifts.
        dest.writeString(this.linkid);
        dest.writeString(this.type);
        dest.writeString(this.cardTitle);
        // writeParcelable records the card's class name before its contents. A null card is
        // written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.listContObject, flags);
        dest.writeString(this.title);
        dest.writeParcelable(this.contCard, flags);
    }

    protected VideoRecom(Parcel in) {
        this.linkid = in.readString();
        this.type = in.readString();
        this.cardTitle = in.readString();
        // The ListContObject class loader is needed to resolve the class name that writeParcelable
        // recorded.
        this.listContObject = in.readParcelable(ListContObject.class.getClassLoader());
        this.title = in.readString();
        this.contCard = in.readParcelable(ListContObject.class.getClassLoader());
    }

    public static final Creator<VideoRecom> CREATOR = new Creator<VideoRecom>() {
        @Override
        public VideoRecom createFromParcel(Parcel source) {
            return new VideoRecom(source);
        }

        @Override
        public VideoRecom[] newArray(int size) {
            return new VideoRecom[size];
        }
    };
}
