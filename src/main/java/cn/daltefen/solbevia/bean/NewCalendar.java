/*
 * A parcelable calendar result that pairs one DateInfo with a list of NewDay entries, on top of
 * BaseInfo. equals and hashCode check BaseInfo, then both fields. The parcel methods write and
 * read the base part, the DateInfo and then the typed day list, in that order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewCalendar extends BaseInfo {

  /**
   * Package-private fields, so classes in this package can read and set them without the
   * accessors.
   */
  DateInfo dateInfo;
  ArrayList<NewDay> calendar;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // An exact class match, so a subclass instance never equals a NewCalendar.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    NewCalendar that = (NewCalendar) o;

    if (dateInfo != null ? !dateInfo.equals(that.dateInfo) : that.dateInfo != null) {
      return false;
    }
    // Null-safe: two null lists are equal.
    return calendar != null ? calendar.equals(that.calendar) : that.calendar == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (dateInfo != null ? dateInfo.hashCode() : 0);
    result = 31 * result + (calendar != null ? calendar.hashCode() : 0);
    return result;
  }

  public ArrayList<NewDay> getCalendar() {
    return calendar;
  }

  public DateInfo getDateInfo() {
    return dateInfo;
  }

  public void setCalendar(ArrayList<NewDay> calendar) {
    this.calendar = calendar;
  }

  public void setDateInfo(DateInfo dateInfo) {
    this.dateInfo = dateInfo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // writeParcelable records the DateInfo class name, which is why the constructor passes
    // DateInfo's class loader.
    dest.writeParcelable(this.dateInfo, flags);
    dest.writeTypedList(this.calendar);
  }

  public NewCalendar() {
  }

  protected NewCalendar(Parcel in) {
    super(in);
    this.dateInfo = in.readParcelable(DateInfo.class.getClassLoader());
    // Relies on NewDay.CREATOR to rebuild each day.
    this.calendar = in.createTypedArrayList(NewDay.CREATOR);
  }

  public static final Parcelable.Creator<NewCalendar> CREATOR = new Parcelable.Creator<NewCalendar>() {
    @Override
    public NewCalendar createFromParcel(Parcel source) {
      return new NewCalendar(source);
    }

    @Override
    public NewCalendar[] newArray(int size) {
      return new NewCalendar[size];
    }
  };
}
