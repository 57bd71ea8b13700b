/*
 * Holds four strings, cardMode, forwordType, pic and duibaLogin, and passes them through a Parcel.
 * equals and hashCode compare and combine all four.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuiBaInfo implements Parcelable {

	private String cardMode;
	private String forwordType;
	private String pic;
	private String duibaLogin;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof accepts subclass instances, and every comparison below goes through the
		// getters, so a subclass's overridden getters take part.
		if (!(o instanceof DuiBaInfo)) return false;

		DuiBaInfo duiBaInfo = (DuiBaInfo) o;

		// Null matches only null. The first field that differs returns false without checking the
		// rest.
		if (getCardMode() != null ? !getCardMode().equals(duiBaInfo.getCardMode()) : duiBaInfo.getCardMode() != null)
			return false;
		if (getForwordType() != null ? !getForwordType().equals(duiBaInfo.getForwordType()) : duiBaInfo.getForwordType() != null)
			return false;
		if (getPic() != null ? !getPic().equals(duiBaInfo.getPic()) : duiBaInfo.getPic() != null)
			return false;
		return getDuibaLogin() != null ? getDuibaLogin().equals(duiBaInfo.getDuibaLogin()) : duiBaInfo.getDuibaLogin() == null;

	}

	public String getCardMode() {
		return cardMode;
	}

	public String getDuibaLogin() {
		return duibaLogin;
	}

	public String getForwordType() {
		return forwordType;
	}

	public String getPic() {
		return pic;
	}

	@Override
	public int hashCode() {
		// Folds the four values with the factor 31, counting null as 0, over the same fields as
		// equals. With only pic set to "a" (hash 97), the running value goes 0, 0, 97, then 97 *
		// 31 = 3007.
		int result = getCardMode() != null ? getCardMode().hashCode() : 0;
		result = 31 * result + (getForwordType() != null ? getForwordType().hashCode() : 0);
		result = 31 * result + (getPic() != null ? getPic().hashCode() : 0);
		result = 31 * result + (getDuibaLogin() != null ? getDuibaLogin().hashCode() : 0);
		return result;
	}

	public void setCardMode(String cardMode) {
		this.cardMode = cardMode;
	}

	public void setDuibaLogin(String duibaLogin) {
		this.duibaLogin = duibaLogin;
	}

	public void setForwordType(String forwordType) {
		this.forwordType = forwordType;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The read order in the Parcel constructor must stay identical to this write order, or the
		// values land in the wrong fields.
		dest.writeString(this.cardMode);
		dest.writeString(this.forwordType);
		dest.writeString(this.pic);
		dest.writeString(this.duibaLogin);
	}

	public DuiBaInfo() {
	}

	protected DuiBaInfo(Parcel in) {
		this.cardMode = in.readString();
		this.forwordType = in.readString();
		this.pic = in.readString();
		this.duibaLogin = in.readString();
	}

	public static final Parcelable.Creator<DuiBaInfo> CREATOR = new Parcelable.Creator<DuiBaInfo>() {
		@Override
		public DuiBaInfo createFromParcel(Parcel source) {
			return new DuiBaInfo(source);
		}

		@Override
		public DuiBaInfo[] newArray(int size) {
			return new DuiBaInfo[size];
		}
	};
}
