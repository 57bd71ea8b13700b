/*
 * Pairs an objectType string and an objectId string with a nested QaList object, and parcels all
 * three so the nested object travels along. equals and hashCode include the nested object by
 * relying on QaList's own equals and hashCode.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicData implements Parcelable {

	private String objectType;
	private String objectId;
	private QaList object;

	protected DynamicData(Parcel in) {
		this.objectType = in.readString();
		this.objectId = in.readString();
		// Passing QaList's class loader lets the framework find the class named in the Parcel when
		// it recreates the nested object. A null object written by writeToParcel reads back as
		// null.
		this.object = in.readParcelable(QaList.class.getClassLoader());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof DynamicData)) return false;

		DynamicData that = (DynamicData) o;

		if (getObjectType() != null ? !getObjectType().equals(that.getObjectType()) : that.getObjectType() != null)
			return false;
		if (getObjectId() != null ? !getObjectId().equals(that.getObjectId()) : that.getObjectId() != null)
			return false;
		return getObject() != null ? getObject().equals(that.getObject()) : that.getObject() == null;

	}

	public QaList getObject() {
		return object;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	@Override
	public int hashCode() {
		int result = getObjectType() != null ? getObjectType().hashCode() : 0;
		result = 31 * result + (getObjectId() != null ? getObjectId().hashCode() : 0);
		result = 31 * result + (getObject() != null ? getObject().hashCode() : 0);
		return result;
	}

	public void setObject(QaList object) {
		this.object = object;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.objectType);
		dest.writeString(this.objectId);
		// writeParcelable records the object's class name before its contents, which the
		// constructor's readParcelable needs. The flags are passed on unchanged.
		dest.writeParcelable(this.object, flags);
	}

	/**
	 * Creator resolves to Parcelable.Creator because this class implements Parcelable and so
	 * inherits that nested interface.
	 */
	public static final Creator<DynamicData> CREATOR = new Creator<DynamicData>() {
		@Override
		public DynamicData createFromParcel(Parcel source) {
			return new DynamicData(source);
		}

		@Override
		public DynamicData[] newArray(int size) {
			return new DynamicData[size];
		}
	};
}
