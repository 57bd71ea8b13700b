/*
 * Holds three strings named for a font color and a gradient's start and end colors. It compares
 * them by value and carries them across a Parcel in a fixed order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GradationColor implements Parcelable {

    String fontColor;
    String startColor;
    String endColor;

    public GradationColor() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // equals uses getClass rather than instanceof, so a subclass instance never equals a
        // GradationColor even when all three strings match.
        if (o == null || getClass() != o.getClass()) return false;

        GradationColor that = (GradationColor) o;

        if (fontColor != null ? !fontColor.equals(that.fontColor) : that.fontColor != null)
            return false;
        if (startColor != null ? !startColor.equals(that.startColor) : that.startColor != null)
            return false;
        return endColor != null ? endColor.equals(that.endColor) : that.endColor == null;
    }

    @Override
    public int hashCode() {
        // Worked example: fontColor null, startColor "a" (hash 97) and endColor null give 0, then
        // 31 * 0 + 97 = 97, then 31 * 97 + 0 = 3007.
        int result = fontColor != null ? fontColor.hashCode() : 0;
        result = 31 * result + (startColor != null ? startColor.hashCode() : 0);
        result = 31 * result + (endColor != null ? endColor.hashCode() : 0);
        return result;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads the three strings back in this same order, and null strings
        // come back as null.
        dest.writeString(this.fontColor);
        dest.writeString(this.startColor);
        dest.writeString(this.endColor);
    }

    protected GradationColor(Parcel in) {
        this.fontColor = in.readString();
        this.startColor = in.readString();
        this.endColor = in.readString();
    }

    public static final Creator<GradationColor> CREATOR = new Creator<GradationColor>() {
        @Override
        public GradationColor createFromParcel(Parcel source) {
            return new GradationColor(source);
        }

        @Override
        public GradationColor[] newArray(int size) {
            return new GradationColor[size];
        }
    };
}
