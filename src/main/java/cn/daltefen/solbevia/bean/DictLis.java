/*
 * Holds a title, a key, a selected value and a list of string values, and carries them intact
 * through a Parcel. equals and hashCode cover all four.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DictLis implements Parcelable {

	private String title;
	private String key;
	private String selectedValue;
	/**
	 * setValue stores this list by reference and getValue hands out the same list. Changing the
	 * list afterwards therefore also changes the equals and hashCode results for this object.
	 */
	private List<String> value;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DictLis)) {
			return false;
		}

		DictLis dictLis = (DictLis) o;

		if (getTitle() != null ? !getTitle().equals(dictLis.getTitle()) : dictLis.getTitle() != null) {
			return false;
		}
		if (getKey() != null ? !getKey().equals(dictLis.getKey()) : dictLis.getKey() != null) {
			return false;
		}
		if (getSelectedValue() != null ? !getSelectedValue().equals(dictLis.getSelectedValue()) : dictLis.getSelectedValue() != null) {
			return false;
		}
		// List equality compares elements in order, so the same strings in a different order make
		// two objects unequal.
		return getValue() != null ? getValue().equals(dictLis.getValue()) : dictLis.getValue() == null;

	}

	public String getKey() {
		return key;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		int result = getTitle() != null ? getTitle().hashCode() : 0;
		result = 31 * result + (getKey() != null ? getKey().hashCode() : 0);
		result = 31 * result + (getSelectedValue() != null ? getSelectedValue().hashCode() : 0);
		result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
		return result;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValue(List<String> value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.key);
		dest.writeString(this.selectedValue);
		// writeStringList records the size before the strings, and a null list is written so that
		// it reads back as null.
		dest.writeStringList(this.value);
	}

	public DictLis() {
	}

	protected DictLis(Parcel in) {
		this.title = in.readString();
		this.key = in.readString();
		this.selectedValue = in.readString();
		// For a non-null list, createStringArrayList builds a new ArrayList. The restored object
		// therefore never shares the sender's list, and the list type may differ from the
		// original.
		this.value = in.createStringArrayList();
	}

	public static final Parcelable.Creator<DictLis> CREATOR = new Parcelable.Creator<DictLis>() {
		@Override
		public DictLis createFromParcel(Parcel source) {
			return new DictLis(source);
		}

		@Override
		public DictLis[] newArray(int size) {
			return new DictLis[size];
		}
	};
}
