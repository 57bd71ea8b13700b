/*
 * Holds one content entry (text items, images, videos, a linked item, praise state, a comment and
 * question/answer data) so that it can be compared and sent between Android components as a
 * Parcel. writeToParcel and the Parcel constructor walk the same twenty fields in the same order.
 * CREATOR exposes that constructor to the framework and to LiveData and LiveDetailPage, which hold
 * lists of LiveCont. equals and hashCode cover exactly those twenty fields, and every field is
 * public to the package through plain getters and setters with no checks.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveCont implements Parcelable {
    /**
     * These three flags are only set and read through their accessors. They are neither written to
     * the Parcel nor compared, so an instance rebuilt from a Parcel has all three false. Two
     * entries that differ only in these flags are equal and share a hash.
     */
    boolean isDate;
    boolean isTop;
    boolean isTopCont;

    String contType; //资源类型
    String contId;
    String name;
    String pubTime;
    ArrayList<ContentItem> content; //文章实体
    ArrayList<ImageObject> images;
    ArrayList<VideoObject> videos;
    ListContObject strongRelateCont;//强关联内容
    String pubDate;//日期
    ArrayList<ImageObject> textImages;//标题图

    /**
     * The praise count is held as a String, so equals compares text, not numbers: "5" and "05"
     * make two entries unequal.
     */
    String praiseTimes;
    GovContObject quesProp;
    boolean isPraised;
    String closePraise;// 是否关闭点赞
    String commentId;
    String type;
    String contName;// 被评内容名称
    UserInfo userInfo;
    ArrayList<TopicAnwObj> answerList;
    String question;

    public ArrayList<TopicAnwObj> getAnswerList() {
        return answerList;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContId() {
        return contId;
    }

    public String getContName() {
        return contName;
    }

    public String getContType() {
        return contType;
    }

    /**
     * The getters return the stored list itself, not a copy. A caller that adds to or removes from
     * it changes this entry's equals and hashCode results, which breaks lookups if the entry
     * already sits in a HashMap key or HashSet.
     */
    public ArrayList<ContentItem> getContent() {
        return content;
    }

    public ArrayList<ImageObject> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    /**
     * Checks isPraised first, then each of the nineteen reference fields with a null-safe equals
     * where both null counts as a match. It returns false at the first difference, and lists and
     * nested objects are compared by their own equals, element by element and in order. instanceof
     * rather than a class check lets a subclass instance equal a LiveCont.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveCont)) return false;

        LiveCont liveCont = (LiveCont) o;

        if (isPraised() != liveCont.isPraised()) return false;
        if (getContType() != null ? !getContType().equals(liveCont.getContType()) : liveCont.getContType() != null)
            return false;
        if (getContId() != null ? !getContId().equals(liveCont.getContId()) : liveCont.getContId() != null)
            return false;
        if (getName() != null ? !getName().equals(liveCont.getName()) : liveCont.getName() != null)
            return false;
        if (getPubTime() != null ? !getPubTime().equals(liveCont.getPubTime()) : liveCont.getPubTime() != null)
            return false;
        if (getContent() != null ? !getContent().equals(liveCont.getContent()) : liveCont.getContent() != null)
            return false;
        if (getImages() != null ? !getImages().equals(liveCont.getImages()) : liveCont.getImages() != null)
            return false;
        if (getVideos() != null ? !getVideos().equals(liveCont.getVideos()) : liveCont.getVideos() != null)
            return false;
        if (getStrongRelateCont() != null ? !getStrongRelateCont().equals(liveCont.getStrongRelateCont()) : liveCont.getStrongRelateCont() != null)
            return false;
        if (getPubDate() != null ? !getPubDate().equals(liveCont.getPubDate()) : liveCont.getPubDate() != null)
            return false;
        if (getTextImages() != null ? !getTextImages().equals(liveCont.getTextImages()) : liveCont.getTextImages() != null)
            return false;
        if (getPraiseTimes() != null ? !getPraiseTimes().equals(liveCont.getPraiseTimes()) : liveCont.getPraiseTimes() != null)
            return false;
        if (getQuesProp() != null ? !getQuesProp().equals(liveCont.getQuesProp()) : liveCont.getQuesProp() != null)
            return false;
        if (getClosePraise() != null ? !getClosePraise().equals(liveCont.getClosePraise()) : liveCont.getClosePraise() != null)
            return false;
        if (getCommentId() != null ? !getCommentId().equals(liveCont.getCommentId()) : liveCont.getCommentId() != null)
            return false;
        if (getType() != null ? !getType().equals(liveCont.getType()) : liveCont.getType() != null)
            return false;
        if (getContName() != null ? !getContName().equals(liveCont.getContName()) : liveCont.getContName() != null)
            return false;
        if (getUserInfo() != null ? !getUserInfo().equals(liveCont.getUserInfo()) : liveCont.getUserInfo() != null)
            return false;
        if (getAnswerList() != null ? !getAnswerList().equals(liveCont.getAnswerList()) : liveCont.getAnswerList() != null)
            return false;
        // The last field returns its comparison directly, so reaching this line means the other
        // nineteen fields already matched.
        return getQuestion() != null ? getQuestion().equals(liveCont.getQuestion()) : liveCont.getQuestion() == null;

    }

    /**
     * Folds the same twenty fields as equals into result = 31 * result + h, with h = 0 for null
     * and 1 or 0 for isPraised, so equal entries hash alike. The int products wrap on overflow.
     * Example: every reference null and isPraised true gives 0 up to quesProp, then 1, then seven
     * more multiplications by 31: 31^7 = 27512614111, which wraps to 1742810335. Reordering these
     * lines changes the values but keeps them consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = getContType() != null ? getContType().hashCode() : 0;
        result = 31 * result + (getContId() != null ? getContId().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getPubTime() != null ? getPubTime().hashCode() : 0);
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + (getImages() != null ? getImages().hashCode() : 0);
        result = 31 * result + (getVideos() != null ? getVideos().hashCode() : 0);
        result = 31 * result + (getStrongRelateCont() != null ? getStrongRelateCont().hashCode() : 0);
        result = 31 * result + (getPubDate() != null ? getPubDate().hashCode() : 0);
        result = 31 * result + (getTextImages() != null ? getTextImages().hashCode() : 0);
        result = 31 * result + (getPraiseTimes() != null ? getPraiseTimes().hashCode() : 0);
        result = 31 * result + (getQuesProp() != null ? getQuesProp().hashCode() : 0);
        result = 31 * result + (isPraised() ? 1 : 0);
        result = 31 * result + (getClosePraise() != null ? getClosePraise().hashCode() : 0);
        result = 31 * result + (getCommentId() != null ? getCommentId().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getContName() != null ? getContName().hashCode() : 0);
        result = 31 * result + (getUserInfo() != null ? getUserInfo().hashCode() : 0);
        result = 31 * result + (getAnswerList() != null ? getAnswerList().hashCode() : 0);
        result = 31 * result + (getQuestion() != null ? getQuestion().hashCode() : 0);
        return result;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getPubTime() {
        return pubTime;
    }

    public GovContObject getQuesProp() {
        return quesProp;
    }

    public String getQuestion() {
        return question;
    }

    public ListContObject getStrongRelateCont() {
        return strongRelateCont;
    }

    public ArrayList<ImageObject> getTextImages() {
        return textImages;
    }

    public String getType() {
        return type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ArrayList<VideoObject> getVideos() {
        return videos;
    }

    public boolean isDate() {
        return isDate;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isTopCont() {
        return isTopCont;
    }

    public void setAnswerList(ArrayList<TopicAnwObj> answerList) {
        this.answerList = answerList;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public void setContType(String contType) {
        this.contType = contType;
    }

    public void setContent(ArrayList<ContentItem> content) {
        this.content = content;
    }

    public void setDate(boolean date) {
        isDate = date;
    }

    public void setImages(ArrayList<ImageObject> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setQuesProp(GovContObject quesProp) {
        this.quesProp = quesProp;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setStrongRelateCont(ListContObject strongRelateCont) {
        this.strongRelateCont = strongRelateCont;
    }

    public void setTextImages(ArrayList<ImageObject> textImages) {
        this.textImages = textImages;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTopCont(boolean topCont) {
        isTopCont = topCont;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideos(ArrayList<VideoObject> videos) {
        this.videos = videos;
    }

    /**
     * Leaves every reference field null and every flag false, which is why equals and hashCode
     * guard each field against null.
     */
    public LiveCont() {
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores values by position, not by name, so this write order must match the reads in
     * LiveCont(Parcel) one for one. A field added or moved in only one of the two methods makes
     * every later field read the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contType);
        dest.writeString(this.contId);
        dest.writeString(this.name);
        dest.writeString(this.pubTime);
        // writeTypedList writes the size and then each element through its own writeToParcel. A
        // null list is written as a marker that createTypedArrayList turns back into null, so null
        // and empty stay distinct.
        dest.writeTypedList(this.content);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.videos);
        // writeParcelable writes the object's class name before its content; readParcelable needs
        // that name to choose the creator, or reads null when null was written.
        dest.writeParcelable(this.strongRelateCont, flags);
        dest.writeString(this.pubDate);
        dest.writeTypedList(this.textImages);
        dest.writeString(this.praiseTimes);
        dest.writeParcelable(this.quesProp, flags);
        // The boolean travels as one byte, 1 or 0; the constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.isPraised ? (byte) 1 : (byte) 0);
        dest.writeString(this.closePraise);
        dest.writeString(this.commentId);
        dest.writeString(this.type);
        dest.writeString(this.contName);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeTypedList(this.answerList);
        dest.writeString(this.question);
    }

    /**
     * Reached only through CREATOR. It reads the fields in the exact order writeToParcel wrote
     * them, and the three flags absent from the stream keep their default false.
     */
    protected LiveCont(Parcel in) {
        this.contType = in.readString();
        this.contId = in.readString();
        this.name = in.readString();
        this.pubTime = in.readString();
        this.content = in.createTypedArrayList(ContentItem.CREATOR);
        this.images = in.createTypedArrayList(ImageObject.CREATOR);
        this.videos = in.createTypedArrayList(VideoObject.CREATOR);
        // The class loader of the expected type is passed so the class name stored by
        // writeParcelable can be resolved to its creator.
        this.strongRelateCont = in.readParcelable(ListContObject.class.getClassLoader());
        this.pubDate = in.readString();
        this.textImages = in.createTypedArrayList(ImageObject.CREATOR);
        this.praiseTimes = in.readString();
        this.quesProp = in.readParcelable(GovContObject.class.getClassLoader());
        this.isPraised = in.readByte() != 0;
        this.closePraise = in.readString();
        this.commentId = in.readString();
        this.type = in.readString();
        this.contName = in.readString();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.answerList = in.createTypedArrayList(TopicAnwObj.CREATOR);
        this.question = in.readString();
    }

    /**
     * createFromParcel is called once per LiveCont found in a stream, including each element read
     * by createTypedArrayList in LiveData and LiveDetailPage. newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<LiveCont> CREATOR = new Parcelable.Creator<LiveCont>() {
        @Override
        public LiveCont createFromParcel(Parcel source) {
            return new LiveCont(source);
        }

        @Override
        public LiveCont[] newArray(int size) {
            return new LiveCont[size];
        }
    };
}
