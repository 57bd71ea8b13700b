/*
 * Describes one playable audio item (image, title, content id, source, duration, share and course
 * details) and carries it through a Parcel. Some setters return this so calls can be chained,
 * while others return void. The five-argument constructor fills only part of the state, and
 * haveVoice turns a stored string flag into a boolean.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;

public class VoiceInfo implements Parcelable {

    String imgSrc;
    String title;
    String summary;
    String contId;
    String src;
    /**
     * Defaults to 0 when never set.
     */
    long duration;
    String isHaveVoice;
    ListContObject listContObject;
    ShareInfo shareInfo;
    String courseId;
    boolean isCourse;
    String paymentStatus;

    public VoiceInfo() {
    }

    public String getContId() {
        return contId;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getDuration() {
        return duration;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public ListContObject getListContObject() {
        return listContObject;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getSrc() {
        return src;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public boolean haveVoice() {
        // StringUtils.equals tolerates null, so an unset flag gives false. Any value other than
        // exactly "1", such as "0" or "true", also gives false.
        return StringUtils.equals(isHaveVoice, "1");
    }

    public boolean isCourse() {
        return isCourse;
    }

    /**
     * Returns this so calls can be chained, as setImgSrc, setListContObject, setSrc and setTitle
     * also allow.
     */
    public VoiceInfo setContId(String contId) {
        this.contId = contId;
        return this;
    }

    public void setCourse(boolean course) {
        isCourse = course;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public VoiceInfo setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
        return this;
    }

    public void setIsHaveVoice(String isHaveVoice) {
        this.isHaveVoice = isHaveVoice;
    }

    public VoiceInfo setListContObject(ListContObject listContObject) {
        this.listContObject = listContObject;
        return this;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public VoiceInfo setSrc(String src) {
        this.src = src;
        return this;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public VoiceInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format. VoiceInfo(Parcel) reads every field back in this same order,
     * so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgSrc);
        dest.writeString(this.title);
        dest.writeString(this.contId);
        dest.writeParcelable(this.listContObject, flags);
        dest.writeString(this.summary);
        dest.writeString(this.src);
        dest.writeLong(this.duration);
        dest.writeString(this.isHaveVoice);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.courseId);
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isCourse ? (byte) 1 : (byte) 0);
        dest.writeString(this.paymentStatus);
    }

    /**
     * Leaves summary, duration, isHaveVoice, shareInfo, courseId, isCourse and paymentStatus at
     * their defaults: null, 0 and false.
     */
    public VoiceInfo(String imgSrc, String title, String contId, String src, ListContObject listContObject) {
        this.imgSrc = imgSrc;
        this.title = title;
        this.contId = contId;
        this.src = src;
        this.listContObject = listContObject;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A mismatch would shift every
     * later value, for example reading summary's string as the card.
     */
    protected VoiceInfo(Parcel in) {
        this.imgSrc = in.readString();
        this.title = in.readString();
        this.contId = in.readString();
        this.listContObject = in.readParcelable(ListContObject.class.getClassLoader());
        this.summary = in.readString();
        this.src = in.readString();
        this.duration = in.readLong();
        this.isHaveVoice = in.readString();
        // Uses the ShareInfo class loader to resolve the nested object written between isHaveVoice
        // and courseId.
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.courseId = in.readString();
        this.isCourse = in.readByte() != 0;
        this.paymentStatus = in.readString();
    }

    public static final Creator<VoiceInfo> CREATOR = new Creator<VoiceInfo>() {
        @Override
        public VoiceInfo createFromParcel(Parcel source) {
            return new VoiceInfo(source);
        }

        @Override
        public VoiceInfo[] newArray(int size) {
            return new VoiceInfo[size];
        }
    };
}
