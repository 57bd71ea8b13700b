/*
 * Carries a province name, a short name and a wordPre string that can be passed through a Parcel.
 * equals and hashCode both cover all three values.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultProvince implements Parcelable {

	private String provinceName;
	private String shortName;
	private String wordPre;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof lets a subclass instance pass this type check. The comparisons also go
		// through the getters, so a subclass that overrides them changes what is compared.
		if (!(o instanceof DefaultProvince)) {
			return false;
		}

		DefaultProvince that = (DefaultProvince) o;

		if (getProvinceName() != null ? !getProvinceName().equals(that.getProvinceName()) : that.getProvinceName() != null) {
			return false;
		}
		if (getShortName() != null ? !getShortName().equals(that.getShortName()) : that.getShortName() != null) {
			return false;
		}
		return getWordPre() != null ? getWordPre().equals(that.getWordPre()) : that.getWordPre() == null;

	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getShortName() {
		return shortName;
	}

	public String getWordPre() {
		return wordPre;
	}

	@Override
	public int hashCode() {
		// Uses the same three values as equals, with null counting as 0. With only wordPre set,
		// the result is just that string's hash, because the two zeros before it stay 0 when
		// multiplied by 31.
		int result = getProvinceName() != null ? getProvinceName().hashCode() : 0;
		result = 31 * result + (getShortName() != null ? getShortName().hashCode() : 0);
		result = 31 * result + (getWordPre() != null ? getWordPre().hashCode() : 0);
		return result;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setWordPre(String wordPre) {
		this.wordPre = wordPre;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the same order that the Parcel constructor reads them: provinceName,
		// shortName, then wordPre.
		dest.writeString(this.provinceName);
		dest.writeString(this.shortName);
		dest.writeString(this.wordPre);
	}

	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public DefaultProvince() {
	}

	protected DefaultProvince(Parcel in) {
		this.provinceName = in.readString();
		this.shortName = in.readString();
		this.wordPre = in.readString();
	}

	public static final Parcelable.Creator<DefaultProvince> CREATOR = new Parcelable.Creator<DefaultProvince>() {
		@Override
		public DefaultProvince createFromParcel(Parcel source) {
			return new DefaultProvince(source);
		}

		@Override
		public DefaultProvince[] newArray(int size) {
			return new DefaultProvince[size];
		}
	};
}
