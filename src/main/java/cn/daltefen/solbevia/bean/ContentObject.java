/*
 * Holds one detail-page item as plain fields and moves it between Android components through a
 * Parcel. The Parcel constructor and writeToParcel share one record layout: the scalar strings
 * come first, then the praised flag as a byte, then three nested Parcelables (share, user, next
 * item), and last the typed lists of images, videos and audios. CREATOR rebuilds an instance by
 * calling that constructor, so both methods must keep the same field order. The list getters hand
 * out the stored ArrayList itself, so a caller that edits a returned list changes this object.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The content item of a detail page (newDetail.jsp, videoContent.jsp, imageSet.jsp).
 */
public class ContentObject implements Parcelable {
    String contId;
    String name;
    String summary;
    String pubTime;
    String author;
    String source;
    String copyright;
    String responEditor;
    String html;
    String answerType;
    /**
     * Kept as text exactly as received; setPraiseTimes replaces the whole string.
     */
    String praiseTimes;
    /**
     * A primitive, so an item that was never set reads as false; it travels in the Parcel as one
     * byte.
     */
    boolean praised;
    String praiseStyle;
    String closePraise;
    String isFavorited;
    String interactionNum;
    String shareUrl;
    String sharePic;
    String qrCodeShareUrl;
    String coverPic;
    String coverPicNew;
    String shareSummary;
    String hideVideoFlag;
    ShareInfo shareInfo;
    UserInfo userInfo;
    ListContObject nextKnowledge;
    /**
     * May be null, because the no-argument constructor leaves all three lists null, and a null
     * list comes back null after a Parcel round trip.
     */
    ArrayList<ImageObject> images;
    ArrayList<VideoObject> videos;
    ArrayList<AudioObject> audios;

    /**
     * Leaves every field at its default, null or false for praised, so any field not assigned
     * later stays that way.
     */
    public ContentObject() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so one read out of order would shift every later value into the wrong field.
     */
    protected ContentObject(Parcel in) {
        contId = in.readString();
        name = in.readString();
        summary = in.readString();
        pubTime = in.readString();
        author = in.readString();
        source = in.readString();
        copyright = in.readString();
        responEditor = in.readString();
        html = in.readString();
        answerType = in.readString();
        praiseTimes = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel writes for
        // praised.
        praised = in.readByte() != 0;
        praiseStyle = in.readString();
        closePraise = in.readString();
        isFavorited = in.readString();
        interactionNum = in.readString();
        shareUrl = in.readString();
        sharePic = in.readString();
        qrCodeShareUrl = in.readString();
        coverPic = in.readString();
        coverPicNew = in.readString();
        shareSummary = in.readString();
        hideVideoFlag = in.readString();
        // The class loader lets readParcelable find ShareInfo's CREATOR; a null written by
        // writeParcelable reads back as null.
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        nextKnowledge = in.readParcelable(ListContObject.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, and an empty list
        // when it was given an empty one.
        images = in.createTypedArrayList(ImageObject.CREATOR);
        videos = in.createTypedArrayList(VideoObject.CREATOR);
        audios = in.createTypedArrayList(AudioObject.CREATOR);
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getResponEditor() {
        return responEditor;
    }

    public String getHtml() {
        return html;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public boolean getPraised() {
        return praised;
    }

    /**
     * Changes only this in-memory object; a copy already written to a Parcel keeps the old value.
     */
    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public String getPraiseStyle() {
        return praiseStyle;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public String getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(String isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getInteractionNum() {
        return interactionNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getQrCodeShareUrl() {
        return qrCodeShareUrl;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCoverPicNew() {
        return coverPicNew;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ListContObject getNextKnowledge() {
        return nextKnowledge;
    }

    public ArrayList<ImageObject> getImages() {
        return images;
    }

    public ArrayList<VideoObject> getVideos() {
        return videos;
    }

    public ArrayList<AudioObject> getAudios() {
        return audios;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getHideVideoFlag() {
        return hideVideoFlag;
    }

    /**
     * Zero marks no special contents, such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contId);
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeString(pubTime);
        dest.writeString(author);
        dest.writeString(source);
        dest.writeString(copyright);
        dest.writeString(responEditor);
        dest.writeString(html);
        dest.writeString(answerType);
        dest.writeString(praiseTimes);
        // Example: praised true writes byte 1, and the constructor reads that back as true.
        dest.writeByte(praised ? (byte) 1 : (byte) 0);
        dest.writeString(praiseStyle);
        dest.writeString(closePraise);
        dest.writeString(isFavorited);
        dest.writeString(interactionNum);
        dest.writeString(shareUrl);
        dest.writeString(sharePic);
        dest.writeString(qrCodeShareUrl);
        dest.writeString(coverPic);
        dest.writeString(coverPicNew);
        dest.writeString(shareSummary);
        dest.writeString(hideVideoFlag);
        // flags is passed down so the nested objects are written in the same mode as this one.
        dest.writeParcelable(shareInfo, flags);
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(nextKnowledge, flags);
        // A null list is written with a length of -1, which is how the constructor gets null back.
        dest.writeTypedList(images);
        dest.writeTypedList(videos);
        dest.writeTypedList(audios);
    }

    /**
     * The Parcel machinery, for example readParcelable and createTypedArrayList, looks this field
     * up to rebuild instances, so it must stay public, static and named CREATOR.
     */
    public static final Creator<ContentObject> CREATOR = new Creator<ContentObject>() {
        @Override
        public ContentObject createFromParcel(Parcel in) {
            return new ContentObject(in);
        }

        @Override
        public ContentObject[] newArray(int size) {
            return new ContentObject[size];
        }
    };
}
