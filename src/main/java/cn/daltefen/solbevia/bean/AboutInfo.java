/*
 * Parcelable holder of three about-screen strings. writeToParcel and the Parcel constructor must
 * use the same field order, since strings are read back by position.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AboutInfo implements Parcelable {

    private String introduction;
    private String topTitle;
    private String title;

    public static final Creator<AboutInfo> CREATOR = new Creator<AboutInfo>() {
        @Override
        public AboutInfo createFromParcel(Parcel source) {
            return new AboutInfo(source);
        }

        @Override
        public AboutInfo[] newArray(int size) {
            return new AboutInfo[size];
        }
    };

    public String getIntroduction() {
        return introduction;
    }

    public String getTitle() {
        return title;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order introduction, topTitle, title must match the reads below; swapping writes would
        // swap values on restore.
        dest.writeString(introduction);
        dest.writeString(topTitle);
        dest.writeString(title);
    }

    /**
     * The only constructor reads from a Parcel, so instances come from CREATOR or subclasses, then
     * setters change fields.
     */
    protected AboutInfo(Parcel in) {
        introduction = in.readString();
        topTitle = in.readString();
        title = in.readString();
    }
}
