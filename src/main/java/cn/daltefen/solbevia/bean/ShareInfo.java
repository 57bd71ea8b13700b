/*
 * Collects the share texts, addresses, images, poster parts and a color pair for one item, and
 * passes them through a Parcel. The Parcel constructor and writeToParcel walk the same sixteen
 * fields in the same order; posterShareTitles is written as a string list and every other field as
 * a single string. Three setters let callers replace title, sharePic and shareSummary after
 * construction. The other fields have no setter, so outside this package they are read-only.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * Share texts and poster parts of a content item or channel.
 */
public class ShareInfo implements Parcelable {
    String title;
    String qrCodeShareUrl;
    /**
     * May be null. writeStringList and createStringArrayList carry a null list across as null and
     * an empty list as empty.
     */
    ArrayList<String> posterShareTitles;
    String posterShareBgPic;
    String posterShareBrandPic;
    String posterShareCornerPic;
    /**
     * startColor and endColor are kept as text exactly as received; this class does not parse
     * them.
     */
    String startColor;
    String endColor;
    String sharePic;
    String shareUrl;
    String shareSummary;
    String name;
    String desc;
    String shareTitle;
    String shareImgUrl;
    String shareClkUrl;

    public ShareInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. Because nearly every field is a string,
     * a misordering raises no error and only puts values in the wrong fields.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        qrCodeShareUrl = in.readString();
        // createStringArrayList restores the list that writeStringList wrote at the same position.
        posterShareTitles = in.createStringArrayList();
        posterShareBgPic = in.readString();
        posterShareBrandPic = in.readString();
        posterShareCornerPic = in.readString();
        startColor = in.readString();
        endColor = in.readString();
        sharePic = in.readString();
        shareUrl = in.readString();
        shareSummary = in.readString();
        name = in.readString();
        desc = in.readString();
        shareTitle = in.readString();
        shareImgUrl = in.readString();
        shareClkUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQrCodeShareUrl() {
        return qrCodeShareUrl;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object.
     */
    public ArrayList<String> getPosterShareTitles() {
        return posterShareTitles;
    }

    public String getPosterShareBgPic() {
        return posterShareBgPic;
    }

    public String getPosterShareBrandPic() {
        return posterShareBrandPic;
    }

    public String getPosterShareCornerPic() {
        return posterShareCornerPic;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Changes only this object; copies already sent through a Parcel are separate objects.
     */
    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareClkUrl() {
        return shareClkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in the constructor at the same position.
        dest.writeString(title);
        dest.writeString(qrCodeShareUrl);
        dest.writeStringList(posterShareTitles);
        dest.writeString(posterShareBgPic);
        dest.writeString(posterShareBrandPic);
        dest.writeString(posterShareCornerPic);
        dest.writeString(startColor);
        dest.writeString(endColor);
        dest.writeString(sharePic);
        dest.writeString(shareUrl);
        dest.writeString(shareSummary);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(shareTitle);
        dest.writeString(shareImgUrl);
        dest.writeString(shareClkUrl);
    }

    /**
     * Used by readParcelable in classes such as ContentObject and SpecialInfo to rebuild a nested
     * ShareInfo.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
