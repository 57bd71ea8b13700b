/*
 * Holds four strings from a config response, three addresses and a card mode value, and passes
 * them through a Parcel in this order: launch ad, cover review, privacy policy, card mode.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Addresses from the welcome config (loading.jsp): launch ad, cover ads, privacy policy.
 */
public class ReqAddressInfo implements Parcelable {
    String launchAdUrl;
    String coverReviewUrl;
    String privacyPolicyUrl;
    /**
     * Kept as the raw string received; nothing in this class parses it.
     */
    String picCardMode;

    public ReqAddressInfo() {
    }

    /**
     * All four fields are strings, so reading them in the wrong order would raise no error but
     * would put each value in the wrong field.
     */
    protected ReqAddressInfo(Parcel in) {
        launchAdUrl = in.readString();
        coverReviewUrl = in.readString();
        privacyPolicyUrl = in.readString();
        picCardMode = in.readString();
    }

    public String getLaunchAdUrl() {
        return launchAdUrl;
    }

    public String getCoverReviewUrl() {
        return coverReviewUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPicCardMode() {
        return picCardMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads.
        dest.writeString(launchAdUrl);
        dest.writeString(coverReviewUrl);
        dest.writeString(privacyPolicyUrl);
        dest.writeString(picCardMode);
    }

    public static final Creator<ReqAddressInfo> CREATOR = new Creator<ReqAddressInfo>() {
        @Override
        public ReqAddressInfo createFromParcel(Parcel in) {
            return new ReqAddressInfo(in);
        }

        @Override
        public ReqAddressInfo[] newArray(int size) {
            return new ReqAddressInfo[size];
        }
    };
}
