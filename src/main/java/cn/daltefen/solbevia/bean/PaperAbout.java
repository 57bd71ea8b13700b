/*
 * Extends BaseInfo with one nested AboutInfo, which goes into the Parcel after the fields that
 * BaseInfo writes.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

/**
 * The about page (aboutRequest).
 */
public class PaperAbout extends BaseInfo {
    AboutInfo aboutInfo;

    public PaperAbout() {
    }

    /**
     * super(in) must run first because BaseInfo's data comes first in the stream; aboutInfo is
     * read from the point where that data ends.
     */
    protected PaperAbout(Parcel in) {
        super(in);
        aboutInfo = in.readParcelable(AboutInfo.class.getClassLoader());
    }

    public AboutInfo getAboutInfo() {
        return aboutInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling super first keeps the parent's data ahead of aboutInfo, the order the Parcel
        // constructor expects.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(aboutInfo, flags);
    }

    public static final Creator<PaperAbout> CREATOR = new Creator<PaperAbout>() {
        @Override
        public PaperAbout createFromParcel(Parcel in) {
            return new PaperAbout(in);
        }

        @Override
        public PaperAbout[] newArray(int size) {
            return new PaperAbout[size];
        }
    };
}
