/*
 * Holds one entry of a letter list as nine strings, filled by a caller through the setters or
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor walk the fields in the same
 * fixed order, from letterId through detail. CREATOR is the entry point Android calls to rebuild
 * an instance. equals and hashCode look at only seven of the nine fields, so two objects that
 * differ only in forwordType or detail compare equal and hash alike.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalChildList implements Parcelable {
    //title_String	标题
    //cid_String	栏目id
    //pubTime_String	信件时间
    //detail_String	说明

    String letterId;
    /**
     * No field is checked or defaulted; each stays null until a setter or the Parcel constructor
     * assigns it.
     */
    String title;
    String link;
    String linkType;
    String cid;
    String outOpen;
    String pubTime;
    String forwordType;
    String detail;

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Every entry is a
     * string, so swapping two lines on either side would put one field's value into another
     * without any error.
     */
    protected PersonalChildList(Parcel in) {
        letterId = in.readString();
        title = in.readString();
        link = in.readString();
        linkType = in.readString();
        cid = in.readString();
        outOpen = in.readString();
        pubTime = in.readString();
        forwordType = in.readString();
        detail = in.readString();
    }

    /**
     * Parcel reading and Intent extras use this to rebuild instances; createFromParcel hands the
     * Parcel to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<PersonalChildList> CREATOR = new Creator<PersonalChildList>() {
        @Override
        public PersonalChildList createFromParcel(Parcel in) {
            return new PersonalChildList(in);
        }

        @Override
        public PersonalChildList[] newArray(int size) {
            return new PersonalChildList[size];
        }
    };

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public PersonalChildList() {

    }

    public String getCid() {
        return cid;
    }

    public String getDetail() {
        return detail;
    }

    public String getForwordType() {
        return forwordType;
    }

    public String getLetterId() {
        return letterId;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getOutOpen() {
        return outOpen;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public void setLetterId(String letterId) {
        this.letterId = letterId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setOutOpen(String outOpen) {
        this.outOpen = outOpen;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: letterId, title, link,
        // linkType, cid, outOpen, pubTime, forwordType, detail.
        dest.writeString(letterId);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(linkType);
        dest.writeString(cid);
        dest.writeString(outOpen);
        dest.writeString(pubTime);
        dest.writeString(forwordType);
        dest.writeString(detail);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PersonalChildList)) return false;

        PersonalChildList pcl = (PersonalChildList) o;

        // Each comparison treats two nulls as equal and null against non-null as unequal.
        // forwordType and detail are never compared.
        if (getLetterId() != null ? !getLetterId().equals(pcl.getLetterId()) : pcl.getLetterId() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(pcl.getTitle()) : pcl.getTitle() != null)
            return false;
        if (getLink() != null ? !getLink().equals(pcl.getLink()) : pcl.getLink() != null)
            return false;
        if (getLinkType() != null ? !getLinkType().equals(pcl.getLinkType()) : pcl.getLinkType() != null)
            return false;
        if (getCid() != null ? !getCid().equals(pcl.getCid()) : pcl.getCid() != null)
            return false;
        if (getOutOpen() != null ? !getOutOpen().equals(pcl.getOutOpen()) : pcl.getOutOpen() != null)
            return false;
        return getPubTime() != null ? getPubTime().equals(pcl.getPubTime()) : pcl.getPubTime() == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same seven fields as equals in a 31-based polynomial, adding 0 for each null,
        // so equal objects hash alike; with every field null the result is 0.
        int result = getLetterId() != null ? getLetterId().hashCode() : 0;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
        result = 31 * result + (getLinkType() != null ? getLinkType().hashCode() : 0);
        result = 31 * result + (getCid() != null ? getCid().hashCode() : 0);
        result = 31 * result + (getOutOpen() != null ? getOutOpen().hashCode() : 0);
        result = 31 * result + (getPubTime() != null ? getPubTime().hashCode() : 0);
        return result;
    }
}
