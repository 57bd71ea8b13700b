/*
 * Holds seven nullable strings and implements Parcelable directly instead of extending BaseInfo.
 * writeToParcel and the Parcel constructor handle the fields in one fixed sequence, and that
 * sequence is the only thing linking a written Parcel to its read-back. CREATOR exposes that
 * constructor to the platform. equals and hashCode cover all seven fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgList implements Parcelable {

    private String title;
    private String summary;
    private String link;
    /**
     * linkType and outOpen are plain strings. No values are checked here, so their meaning is left
     * to the code that reads them.
     */
    private String linkType;
    private String cid;
    private String outOpen;
    /**
     * Kept as text, with no parsing or ordering logic in this class.
     */
    private String pubTime;

    public String getCid() {
        return cid;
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

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, summary, link, linkType, cid, outOpen, pubTime is the format. Adding a
        // field means appending it here and in the Parcel constructor at the same position.
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.link);
        dest.writeString(this.linkType);
        dest.writeString(this.cid);
        dest.writeString(this.outOpen);
        dest.writeString(this.pubTime);
    }

    /**
     * Every field starts null.
     */
    public MsgList() {
    }

    protected MsgList(Parcel in) {
        // Reads in the write order. readString yields null for any field that was null when
        // written.
        this.title = in.readString();
        this.summary = in.readString();
        this.link = in.readString();
        this.linkType = in.readString();
        this.cid = in.readString();
        this.outOpen = in.readString();
        this.pubTime = in.readString();
    }

    public static final Creator<MsgList> CREATOR =
            new Creator<MsgList>() {
                public MsgList createFromParcel(Parcel source) {
                    return new MsgList(source);
                }

                public MsgList[] newArray(int size) {
                    return new MsgList[size];
                }
            };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Also returns false when o is null.
        if (!(o instanceof MsgList)) {
            return false;
        }

        MsgList msgList = (MsgList) o;

        // Compared in write order. Both null counts as a match, and one null does not.
        if (getTitle() != null ? !getTitle().equals(msgList.getTitle()) : msgList.getTitle() != null) {
            return false;
        }
        if (getSummary() != null ? !getSummary().equals(msgList.getSummary()) : msgList.getSummary() != null) {
            return false;
        }
        if (getLink() != null ? !getLink().equals(msgList.getLink()) : msgList.getLink() != null) {
            return false;
        }
        if (getLinkType() != null ? !getLinkType().equals(msgList.getLinkType()) : msgList.getLinkType() != null) {
            return false;
        }
        if (getCid() != null ? !getCid().equals(msgList.getCid()) : msgList.getCid() != null) {
            return false;
        }
        if (getOutOpen() != null ? !getOutOpen().equals(msgList.getOutOpen()) : msgList.getOutOpen() != null) {
            return false;
        }
        return getPubTime() != null ? getPubTime().equals(msgList.getPubTime()) : msgList.getPubTime() == null;
    }

    @Override
    public int hashCode() {
        // The first field is multiplied by 31 six times, and the last field not at all. With only
        // pubTime set to "a", the hash is 97. With only title set to "a", it is 97 * 887503681,
        // which is 86087857057 and wraps in int arithmetic to 188511137.
        int result = getTitle() != null ? getTitle().hashCode() : 0;
        result = 31 * result + (getSummary() != null ? getSummary().hashCode() : 0);
        result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
        result = 31 * result + (getLinkType() != null ? getLinkType().hashCode() : 0);
        result = 31 * result + (getCid() != null ? getCid().hashCode() : 0);
        result = 31 * result + (getOutOpen() != null ? getOutOpen().hashCode() : 0);
        result = 31 * result + (getPubTime() != null ? getPubTime().hashCode() : 0);
        return result;
    }
}
