/*
 * Holds one contact entry with an id, a local id, a name, an icon, a first letter and creator and
 * add flags, and can pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order and with the same types, because a
 * Parcel is read by position, not by name. CREATOR hands each incoming Parcel to that constructor.
 */
package cn.com.quarelor.ldbook.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class ContactGridItem implements Parcelable{

	private String id;
	private int localID;
	private String name;
	private String icon;
	private String firstLetter;
	private boolean isCreator;
	private boolean isAdd;


	/**
	 * Reads the firstLetter field; this getter's spelling differs from setFirstLetter.
	 */
	public String getFirstLatter() {
		return firstLetter;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public int getLocalID() {
		return localID;
	}

	public String getName() {
		return name;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public boolean isCreator() {
		return isCreator;
	}
	
	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public void setCreator(boolean isCreator) {
		this.isCreator = isCreator;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocalID(int localID) {
		this.localID = localID;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public ContactGridItem(){
	    
	}
	
	   @Override
	    public int describeContents() {
	        // Returns 0 because no file descriptors are written.
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(name);
	        dest.writeInt(localID);
	        dest.writeString(id);
	        dest.writeString(icon);
	        dest.writeString(firstLetter);
	        // Each boolean goes out as one byte, 1 or 0, and the reader treats any non-zero byte
	        // as true.
	        dest.writeByte((byte) (isCreator ? 1 : 0));
	        dest.writeByte((byte) (isAdd ? 1 : 0));
	    }
	    /**
	     * Android looks up this public static field to rebuild instances from a Parcel.
	     */
	    public static final Creator<ContactGridItem> CREATOR = new Creator<ContactGridItem>() {

	        @Override
	        public ContactGridItem createFromParcel(Parcel source) {
	            return new ContactGridItem(source);
	        }

	        @Override
	        public ContactGridItem[] newArray(int size) {
	            // Returns an array of nulls with the requested length.
	            return new ContactGridItem[size];
	        }
	    };
	    /**
	     * The read order must match writeToParcel: name, localID, then the remaining fields in written order.
	     */
	    public ContactGridItem(Parcel source){
	        name=source.readString();
	        localID=source.readInt();
	        id=source.readString();
	        icon=source.readString();
	        firstLetter=source.readString();
	        isCreator=source.readByte()!=0;
	        isAdd=source.readByte()!=0;
	    }
}
