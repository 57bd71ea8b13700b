/*
 * Carries four string settings as an Android Parcelable value. Fields go into and out of a parcel
 * in one fixed order, and CREATOR builds instances from a parcel. equals and hashCode use all four
 * fields, treating two nulls as a match.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchConfig
    implements Parcelable {
  String cardMode;
  String prefix;
  String name;
  String forwordType;

  public SearchConfig() {
    // empty constructor
  }

  /**
   * Read order must mirror writeToParcel, since parcel strings carry no field names; a null
   * written there comes back as null here.
   */
  protected SearchConfig(Parcel in) {
    cardMode = in.readString();
    prefix = in.readString();
    name = in.readString();
    forwordType = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(cardMode);
    dest.writeString(prefix);
    dest.writeString(name);
    dest.writeString(forwordType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SearchConfig> CREATOR = new Creator<SearchConfig>() {
    @Override
    public SearchConfig createFromParcel(Parcel in) {
      return new SearchConfig(in);
    }

    @Override
    public SearchConfig[] newArray(int size) {
      return new SearchConfig[size];
    }
  };

  public String getCardMode() {
    return cardMode;
  }

  public void setCardMode(String cardMode) {
    this.cardMode = cardMode;
  }

  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getForwordType() {
    return forwordType;
  }

  public void setForwordType(String forwordType) {
    this.forwordType = forwordType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass comparison makes an instance of any subclass unequal to a plain SearchConfig,
    // even when every field matches.
    if (o == null || getClass() != o.getClass()) return false;

    SearchConfig config = (SearchConfig) o;

    if (cardMode != null ? !cardMode.equals(config.cardMode) : config.cardMode != null)
      return false;
    if (prefix != null ? !prefix.equals(config.prefix) : config.prefix != null) return false;
    if (name != null ? !name.equals(config.name) : config.name != null) return false;
    return forwordType != null ? forwordType.equals(config.forwordType) : config.forwordType == null;

  }

  @Override
  public int hashCode() {
    // Combines the fields in declaration order with a 31 multiplier and 0 for null, so equal
    // objects give equal codes; with all fields null the result is 0.
    int result = cardMode != null ? cardMode.hashCode() : 0;
    result = 31 * result + (prefix != null ? prefix.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (forwordType != null ? forwordType.hashCode() : 0);
    return result;
  }
}
