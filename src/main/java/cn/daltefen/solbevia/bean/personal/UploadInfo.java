/*
 * Maps an XML RESULT reply carrying a status and, optionally, an upload URL, a param string and a
 * description, and passes it between components as a Parcelable along with a local file path.
 * Equality and hash code cover only status, url, param and desc. path and the linked item are left
 * out of both, and item is not written to the parcel either.
 */
package cn.daltefen.solbevia.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 图片上传信息
 *
 */
@Root(name = "RESULT", strict = false)
public class UploadInfo implements Parcelable {

    /**
     * STATUS is the only required element, so a reply without it fails to map, while strict =
     * false on the root lets unknown elements through.
     */
    @Element(name = "STATUS")
    private String status;
    @Element(name = "URL", required = false)
    private String url;
    @Element(name = "PARAM", required = false)
    private String param;
    @Element(name = "DESC", required = false)
    private String desc;
    // 本地文件地址
    @Element(required = false)
    private String path;

    // 关联的多媒体信息
    public MediaItem item;

    public UploadInfo() {
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UploadInfo))
            return false;

        final UploadInfo that = (UploadInfo) o;

        // Each field is compared with null counted as a value of its own, so two nulls match but
        // null and a string do not.
        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
            return false;
        if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null)
            return false;
        if (getParam() != null ? !getParam().equals(that.getParam()) : that.getParam() != null)
            return false;
        return getDesc() != null ? getDesc().equals(that.getDesc()) : that.getDesc() == null;
    }

    public String getDesc() {
        return desc;
    }

    public String getParam() {
        return param;
    }

    public String getPath() {
        return path;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        int result = getStatus() != null ? getStatus().hashCode() : 0;
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        result = 31 * result + (getParam() != null ? getParam().hashCode() : 0);
        result = 31 * result + (getDesc() != null ? getDesc().hashCode() : 0);
        return result;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setParam(final String param) {
        this.param = param;
    }

    /**
     * Returns this so the path can be set while building the object, as in new
     * UploadInfo().setPath(p).
     */
    public UploadInfo setPath(final String path) {
        this.path = path;
        return this;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Writes the five strings in a fixed order that the Parcel constructor reads back in the same
     * order, so adding a field means changing both places together.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.status);
        dest.writeString(this.url);
        dest.writeString(this.param);
        dest.writeString(this.desc);
        dest.writeString(this.path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected UploadInfo(Parcel in) {
        this.status = in.readString();
        this.url = in.readString();
        this.param = in.readString();
        this.desc = in.readString();
        this.path = in.readString();
    }

    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel source) {
            return new UploadInfo(source);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };
}
