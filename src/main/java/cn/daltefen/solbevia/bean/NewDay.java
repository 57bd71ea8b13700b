/*
 * A parcelable entry for one calendar day: a day string, a content id and a list of content
 * objects. It implements Parcelable directly, so its equals, hashCode and parcel code cover only
 * these three fields. Its only constructor is the protected Parcel one used by CREATOR.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewDay implements Parcelable {

  String day;
  String contId;
  ArrayList<ListContObject> contList;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Requires the exact same class, and null is rejected before the cast.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    NewDay newDay = (NewDay) o;

    if (day != null ? !day.equals(newDay.day) : newDay.day != null) {
      return false;
    }
    if (contId != null ? !contId.equals(newDay.contId) : newDay.contId != null) {
      return false;
    }
    return contList != null ? contList.equals(newDay.contList) : newDay.contList == null;
  }

  @Override
  public int hashCode() {
    // No base hash to start from, so the first field seeds the result, with null counting as 0.
    int result = day != null ? day.hashCode() : 0;
    result = 31 * result + (contId != null ? contId.hashCode() : 0);
    result = 31 * result + (contList != null ? contList.hashCode() : 0);
    return result;
  }

  public String getContId() {
    return contId;
  }

  public ArrayList<ListContObject> getContList() {
    return contList;
  }

  public String getDay() {
    return day;
  }

  public void setContId(String contId) {
    this.contId = contId;
  }

  public void setContList(ArrayList<ListContObject> contList) {
    this.contList = contList;
  }

  public void setDay(String day) {
    this.day = day;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order: day, contId, then the typed list. The constructor reads them back in this same order.
    dest.writeString(this.day);
    dest.writeString(this.contId);
    dest.writeTypedList(this.contList);
  }

  protected NewDay(Parcel in) {
    this.day = in.readString();
    this.contId = in.readString();
    // A list written as null by writeTypedList comes back as null here.
    this.contList = in.createTypedArrayList(ListContObject.CREATOR);
  }

  public static final Parcelable.Creator<NewDay> CREATOR = new Parcelable.Creator<NewDay>() {
    @Override
    public NewDay createFromParcel(Parcel source) {
      return new NewDay(source);
    }

    @Override
    public NewDay[] newArray(int size) {
      // Gives Android an array for bulk unparceling. The slots start as null.
      return new NewDay[size];
    }
  };
}
