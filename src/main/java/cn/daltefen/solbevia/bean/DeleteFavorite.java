/*
 * Adds one cid string to the data inherited from BaseInfo, and extends that parent's equality,
 * hashing and Parcel writing to cover the extra field.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteFavorite extends BaseInfo {

	private String cid;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DeleteFavorite)) {
			return false;
		}
		// The inherited comparison must pass before cid is checked, so two objects match only when
		// both the BaseInfo part and cid agree.
		if (!super.equals(o)) {
			return false;
		}

		DeleteFavorite that = (DeleteFavorite) o;

		return getCid() != null ? getCid().equals(that.getCid()) : that.getCid() == null;

	}

	public String getCid() {
		return cid;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Folds cid into the parent's hash with the factor 31, so a null cid leaves 31 times the
		// parent value.
		result = 31 * result + (getCid() != null ? getCid().hashCode() : 0);
		return result;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's data is written first, matching the constructor, so super(in) consumes it
		// before cid is read.
		super.writeToParcel(dest, flags);
		dest.writeString(this.cid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public DeleteFavorite() {
	}

	protected DeleteFavorite(Parcel in) {
		super(in);
		this.cid = in.readString();
	}

	public static final Parcelable.Creator<DeleteFavorite> CREATOR = new Parcelable.Creator<DeleteFavorite>() {
		@Override
		public DeleteFavorite createFromParcel(Parcel source) {
			return new DeleteFavorite(source);
		}

		@Override
		public DeleteFavorite[] newArray(int size) {
			return new DeleteFavorite[size];
		}
	};
}
