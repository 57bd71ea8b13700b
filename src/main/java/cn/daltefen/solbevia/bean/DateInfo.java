/*
 * Holds thirteen string values for one calendar day, among them date parts, a lunar date, a
 * festival and several colour values, and passes them between Android components as a Parcelable.
 * Instances are filled through the setters, or rebuilt from a Parcel by CREATOR, which calls the
 * protected Parcel constructor. writeToParcel and that constructor share one fixed field order, so
 * the two must change together. equals and hashCode cover the same thirteen fields, so two objects
 * holding the same values compare equal and hash alike.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DateInfo implements Parcelable {

	/**
	 * These fields have package access, so other classes in this package can read and write them
	 * without the setters. The getters and setters add no checks, and any field may be null.
	 */
	String colorType;
	String festival;
	String date;
	String day;
	String lunarDate;
	String week;
	String year;
	String month;
	String yearMonthDay;
	String nightBorderColor;
	String nightFestivalColor;
	String festivalColor;
	String borderColor;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass() instead of instanceof means an instance of a subclass never equals a
		// plain DateInfo, even when every field matches.
		if (o == null || getClass() != o.getClass()) return false;

		DateInfo dateInfo = (DateInfo) o;

		// Each check counts two nulls as a match and a null against a non-null as a mismatch. The
		// first field that differs ends the comparison with false.
		if (date != null ? !date.equals(dateInfo.date) : dateInfo.date != null) return false;
		if (day != null ? !day.equals(dateInfo.day) : dateInfo.day != null) return false;
		if (lunarDate != null ? !lunarDate.equals(dateInfo.lunarDate) : dateInfo.lunarDate != null)
			return false;
		if (week != null ? !week.equals(dateInfo.week) : dateInfo.week != null) return false;
		if (year != null ? !year.equals(dateInfo.year) : dateInfo.year != null) return false;
		if (month != null ? !month.equals(dateInfo.month) : dateInfo.month != null) return false;
		if (colorType != null ? !colorType.equals(dateInfo.colorType) : dateInfo.colorType != null)
			return false;
		if (festival != null ? !festival.equals(dateInfo.festival) : dateInfo.festival != null)
			return false;
		if (yearMonthDay != null ? !yearMonthDay.equals(dateInfo.yearMonthDay) : dateInfo.yearMonthDay != null)
			return false;
		if (festivalColor != null ? !festivalColor.equals(dateInfo.festivalColor) : dateInfo.festivalColor != null)
			return false;
		if (borderColor != null ? !borderColor.equals(dateInfo.borderColor) : dateInfo.borderColor != null)
			return false;
		if (nightFestivalColor != null ? !nightFestivalColor.equals(dateInfo.nightFestivalColor) : dateInfo.nightFestivalColor != null)
			return false;
		// With all earlier fields equal, this last field alone decides the result.
		return nightBorderColor != null ? nightBorderColor.equals(dateInfo.nightBorderColor) : dateInfo.nightBorderColor == null;

	}

	public String getBorderColor() {
		return borderColor;
	}

	public String getColorType() {
		return colorType;
	}

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getFestival() {
		return festival;
	}

	public String getFestivalColor() {
		return festivalColor;
	}

	public String getLunarDate() {
		return lunarDate;
	}

	public String getMonth() {
		return month;
	}

	public String getNightBorderColor() {
		return nightBorderColor;
	}

	public String getNightFestivalColor() {
		return nightFestivalColor;
	}

	public String getWeek() {
		return week;
	}

	public String getYear() {
		return year;
	}

	public String getYearMonthDay() {
		return yearMonthDay;
	}

	@Override
	public int hashCode() {
		// Combines the same thirteen fields that equals compares, with null counting as 0, so
		// equal objects always share a hash. With every field null the result is 0. With only date
		// set to "a" (hash 97), the start value 97 is multiplied by 31 twelve more times, and int
		// arithmetic wraps the result silently.
		int result = date != null ? date.hashCode() : 0;
		result = 31 * result + (day != null ? day.hashCode() : 0);
		result = 31 * result + (lunarDate != null ? lunarDate.hashCode() : 0);
		result = 31 * result + (week != null ? week.hashCode() : 0);
		result = 31 * result + (year != null ? year.hashCode() : 0);
		result = 31 * result + (month != null ? month.hashCode() : 0);
		result = 31 * result + (colorType != null ? colorType.hashCode() : 0);
		result = 31 * result + (festival != null ? festival.hashCode() : 0);
		result = 31 * result + (yearMonthDay != null ? yearMonthDay.hashCode() : 0);
		result = 31 * result + (festivalColor != null ? festivalColor.hashCode() : 0);
		result = 31 * result + (borderColor != null ? borderColor.hashCode() : 0);
		result = 31 * result + (nightFestivalColor != null ? nightFestivalColor.hashCode() : 0);
		result = 31 * result + (nightBorderColor != null ? nightBorderColor.hashCode() : 0);
		return result;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public void setColorType(String colorType) {
		this.colorType = colorType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setFestival(String festival) {
		this.festival = festival;
	}

	public void setFestivalColor(String festivalColor) {
		this.festivalColor = festivalColor;
	}

	public void setLunarDate(String lunarDate) {
		this.lunarDate = lunarDate;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setNightBorderColor(String nightBorderColor) {
		this.nightBorderColor = nightBorderColor;
	}

	public void setNightFestivalColor(String nightFestivalColor) {
		this.nightFestivalColor = nightFestivalColor;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setYearMonthDay(String yearMonthDay) {
		this.yearMonthDay = yearMonthDay;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order in the Parcel constructor below. Adding, removing or
		// reordering a field on only one side shifts every later read onto the wrong value.
		dest.writeString(this.date);
		dest.writeString(this.day);
		dest.writeString(this.lunarDate);
		dest.writeString(this.week);
		dest.writeString(this.year);
		dest.writeString(this.month);
		dest.writeString(this.colorType);
		dest.writeString(this.festival);
		dest.writeString(this.yearMonthDay);
		dest.writeString(this.festivalColor);
		dest.writeString(this.borderColor);
		dest.writeString(this.nightFestivalColor);
		dest.writeString(this.nightBorderColor);
	}

	/**
	 * Empty instance for filling through the setters; every field starts as null.
	 */
	public DateInfo() {
	}

	protected DateInfo(Parcel in) {
		this.date = in.readString();
		this.day = in.readString();
		this.lunarDate = in.readString();
		this.week = in.readString();
		this.year = in.readString();
		this.month = in.readString();
		this.colorType = in.readString();
		this.festival = in.readString();
		this.yearMonthDay = in.readString();
		this.festivalColor = in.readString();
		this.borderColor = in.readString();
		this.nightFestivalColor = in.readString();
		this.nightBorderColor = in.readString();
	}

	/**
	 * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
	 * arrays of them.
	 */
	public static final Parcelable.Creator<DateInfo> CREATOR = new Parcelable.Creator<DateInfo>() {
		@Override
		public DateInfo createFromParcel(Parcel source) {
			return new DateInfo(source);
		}

		@Override
		public DateInfo[] newArray(int size) {
			return new DateInfo[size];
		}
	};
}
