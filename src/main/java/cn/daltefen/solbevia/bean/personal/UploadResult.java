/*
 * Maps the XML RESULT reply of a finished upload: a required status plus an optional image or
 * video id and URL, a description and a length, all kept as strings. MediaItem reads the image id
 * or video id from it through parseResultImage or parseResultVideo. The seven XML fields travel
 * through a Parcel and are compared in equals, hashed and printed by toString, while the linked
 * item field is left out of all of these.
 */
package cn.daltefen.solbevia.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 上传结果信息
 * <p>
 * All：统一上传返回参数（对接媒资库返回）
 */
@Root(name = "RESULT", strict = false)
public class UploadResult implements Parcelable {

    // 关联的多媒体信息
    public MediaItem item;
    // 请求结果状态
    @Element(name = "STATUS")
    private String status;
    // 图片上传结果
    @Element(name = "IMAGEID", required = false)
    private String imgId;
    // 图片Url
    @Element(name = "IMAGEURL", required = false)
    private String imgUrl;
    // 描述
    @Element(name = "DESC", required = false)
    private String desc;
    // 视频上传结果
    @Element(name = "VIDEOID", required = false)
    private String videoId;
    // 视频Url
    @Element(name = "VIDEOURL", required = false)
    private String videoUrl;
    // 文件长度
    @Element(name = "LENGTH", required = false)
    private String length;

    public UploadResult() {
    }

    // 比较排除item
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        // getClass is compared rather than instanceof, so an instance of a subclass never equals a
        // plain UploadResult.
        if (o == null || getClass() != o.getClass())
            return false;
        final UploadResult that = (UploadResult) o;
        // Each field is matched with null counted as its own value, in the same order that
        // hashCode folds them.
        if (status != null ? !status.equals(that.status) : that.status != null)
            return false;
        if (imgId != null ? !imgId.equals(that.imgId) : that.imgId != null)
            return false;
        if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null)
            return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null)
            return false;
        if (videoId != null ? !videoId.equals(that.videoId) : that.videoId != null)
            return false;
        if (videoUrl != null ? !videoUrl.equals(that.videoUrl) : that.videoUrl != null)
            return false;
        return length != null ? length.equals(that.length) : that.length == null;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns null when the reply had no IMAGEID, and MediaItem.parseResultImage stores that null
     * as its uploadId.
     */
    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLength() {
        return length;
    }

    public String getStatus() {
        return status;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int hashCode() {
        // Starts from the status hash, or 0 for null, and multiplies by 31 before adding each next
        // field. It uses only the fields that equals compares, so equal results hash alike.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (imgId != null ? imgId.hashCode() : 0);
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (videoId != null ? videoId.hashCode() : 0);
        result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
        result = 31 * result + (length != null ? length.hashCode() : 0);
        return result;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Prints the seven XML fields in declaration order with single quotes around each; a null
        // field shows as null.
        return "UploadResult{" +
                "status='" + status + '\'' +
                ", imgId='" + imgId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", length='" + length + '\'' +
                '}';
    }

    /**
     * The write order status, imgId, imgUrl, desc, videoId, videoUrl, length must match the read
     * order in the Parcel constructor, or fields come back shifted into the wrong slots.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.status);
        dest.writeString(this.imgId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.desc);
        dest.writeString(this.videoId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel wrote. The linked item is not restored and stays null.
     */
    protected UploadResult(Parcel in) {
        this.status = in.readString();
        this.imgId = in.readString();
        this.imgUrl = in.readString();
        this.desc = in.readString();
        this.videoId = in.readString();
        this.videoUrl = in.readString();
        this.length = in.readString();
    }

    public static final Creator<UploadResult> CREATOR = new Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel source) {
            return new UploadResult(source);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
