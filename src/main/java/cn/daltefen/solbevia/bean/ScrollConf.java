/*
 * Holds four string settings as a plain Android Parcelable value. The parcel constructor and
 * writeToParcel move the fields in one fixed order, and CREATOR rebuilds instances from a parcel.
 * equals and hashCode compare all four fields, treating two nulls as a match.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScrollConf
    implements Parcelable {
  String firFreq;
  String secFreg;
  String todayNewsFreq;
  String hiddenTimeComments;

  public ScrollConf() {
    // empty constructor
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them, since parcel strings carry no
   * field names; reordering either side without the other would put each value into the wrong
   * field.
   */
  protected ScrollConf(Parcel in) {
    firFreq = in.readString();
    secFreg = in.readString();
    todayNewsFreq = in.readString();
    hiddenTimeComments = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(firFreq);
    dest.writeString(secFreg);
    dest.writeString(todayNewsFreq);
    dest.writeString(hiddenTimeComments);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The Android runtime uses this to rebuild instances from a parcel, so it must stay public,
   * static, final and named CREATOR.
   */
  public static final Creator<ScrollConf> CREATOR = new Creator<ScrollConf>() {
    @Override
    public ScrollConf createFromParcel(Parcel in) {
      return new ScrollConf(in);
    }

    @Override
    public ScrollConf[] newArray(int size) {
      return new ScrollConf[size];
    }
  };

  public String getFirFreq() {
    return firFreq;
  }

  public void setFirFreq(String firFreq) {
    this.firFreq = firFreq;
  }

  public String getSecFreg() {
    return secFreg;
  }

  public void setSecFreg(String secFreg) {
    this.secFreg = secFreg;
  }

  public String getTodayNewsFreq() {
    return todayNewsFreq;
  }

  public void setTodayNewsFreq(String todayNewsFreq) {
    this.todayNewsFreq = todayNewsFreq;
  }

  public String getHiddenTimeComments() {
    return hiddenTimeComments;
  }

  public void setHiddenTimeComments(String hiddenTimeComments) {
    this.hiddenTimeComments = hiddenTimeComments;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ScrollConf that = (ScrollConf) o;

    if (firFreq != null ? !firFreq.equals(that.firFreq) : that.firFreq != null) return false;
    if (secFreg != null ? !secFreg.equals(that.secFreg) : that.secFreg != null) return false;
    if (hiddenTimeComments != null ? !hiddenTimeComments.equals(that.hiddenTimeComments) : that.hiddenTimeComments != null)
      return false;
    return todayNewsFreq != null ? todayNewsFreq.equals(that.todayNewsFreq) : that.todayNewsFreq == null;

  }

  @Override
  public int hashCode() {
    // Folds each field into the result with the usual 31 multiplier, counting null as 0. With only
    // firFreq set to "a", the result is 97 times 31 cubed, which is 2889727; larger values wrap
    // silently within int.
    int result = firFreq != null ? firFreq.hashCode() : 0;
    result = 31 * result + (secFreg != null ? secFreg.hashCode() : 0);
    result = 31 * result + (todayNewsFreq != null ? todayNewsFreq.hashCode() : 0);
    result = 31 * result + (hiddenTimeComments != null ? hiddenTimeComments.hashCode() : 0);
    return result;
  }
}
