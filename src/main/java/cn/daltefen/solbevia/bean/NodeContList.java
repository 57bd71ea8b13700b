/*
 * Adds a NodeObject list and a search result list to ChannelContList. Only searchList takes part
 * in equals, hashCode and parcelling, each time after the parent's part.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NodeContList extends ChannelContList {

  /**
   * Not compared, hashed or parcelled, so it is absent after a parcel round trip and two instances
   * can differ here yet be equal.
   */
  ArrayList<NodeObject> list;
  ArrayList<ListContObject> searchList;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Exact class check, and null is rejected first.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    NodeContList that = (NodeContList) o;

    return searchList != null ? searchList.equals(that.searchList) : that.searchList == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Extends the parent hash with searchList, with null counting as 0.
    result = 31 * result + (searchList != null ? searchList.hashCode() : 0);
    return result;
  }

  public ArrayList<NodeObject> getList() {
    return list;
  }

  public ArrayList<ListContObject> getSearchList() {
    return searchList;
  }

  public void setList(ArrayList<NodeObject> list) {
    this.list = list;
  }

  public void setSearchList(ArrayList<ListContObject> searchList) {
    this.searchList = searchList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parent's fields must come first, because the constructor calls super(in) before reading
    // searchList.
    super.writeToParcel(dest, flags);
    dest.writeTypedList(this.searchList);
  }

  public NodeContList() {
  }

  protected NodeContList(Parcel in) {
    super(in);
    // Reads a typed list of ListContObject. A list written as null stays null.
    this.searchList = in.createTypedArrayList(ListContObject.CREATOR);
  }

  public static final Parcelable.Creator<NodeContList> CREATOR = new Parcelable.Creator<NodeContList>() {
    @Override
    public NodeContList createFromParcel(Parcel source) {
      return new NodeContList(source);
    }

    @Override
    public NodeContList[] newArray(int size) {
      return new NodeContList[size];
    }
  };
}
