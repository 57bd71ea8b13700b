/*
 * Represents one page of letters together with the state it inherits from BaseInfo: a total-count
 * string, a next-page URL, a list of Letter and one separate Letter. Parcel support calls BaseInfo
 * first, so the base data leads the stream and these four fields follow in a fixed order that the
 * Parcel constructor mirrors. equals and hashCode also start from the BaseInfo result and then
 * fold in all four fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//我的政协信件类
public class PersonalLetter extends BaseInfo {

    /**
     * Kept as the string it arrives as; nothing here parses it into a number. The fields are
     * public as well as reachable through the getters.
     */
    public String recordTotal;//总记录数
    public String nextUrl;//nextUrl
    public List<Letter> letterList;
    public Letter letter;

    public PersonalLetter() {
    }

    public String getRecordTotal() {
        return recordTotal;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public Letter getLetter() {
        return letter;
    }

    public List<Letter> getLetterList() {
        return letterList;
    }

    public void setRecordTotal(String recordTotal) {
        this.recordTotal = recordTotal;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setLetter(Letter letter) {
        this.letter = letter;
    }

    public void setLetterList(List<Letter> letterList) {
        this.letterList = letterList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The super call has to stay first here and in the Parcel constructor, so that both sides
        // agree on where BaseInfo's data ends.
        super.writeToParcel(dest, flags);
        dest.writeString(this.recordTotal);
        dest.writeString(this.nextUrl);
        // Pairs with createTypedArrayList in the constructor: each Letter is written through its
        // own writeToParcel and read back through Letter.CREATOR.
        dest.writeTypedList(this.letterList);
        // writeParcelable stores the class name ahead of the data, which is why the reading side
        // passes Letter's class loader.
        dest.writeParcelable(this.letter, flags);
    }

    protected PersonalLetter(Parcel in) {
        super(in);
        this.recordTotal = in.readString();
        this.nextUrl = in.readString();
        this.letterList = in.createTypedArrayList(Letter.CREATOR);
        this.letter = in.readParcelable(Letter.class.getClassLoader());
    }

    public static final Parcelable.Creator<PersonalLetter> CREATOR = new Parcelable.Creator<PersonalLetter>() {
        @Override
        public PersonalLetter createFromParcel(Parcel source) {
            return new PersonalLetter(source);
        }

        @Override
        public PersonalLetter[] newArray(int size) {
            return new PersonalLetter[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PersonalLetter)) return false;
        // BaseInfo's own equals must agree before the subclass fields are compared.
        if (!super.equals(o)) return false;

        PersonalLetter object = (PersonalLetter) o;

        if (getRecordTotal() != null ? !getRecordTotal().equals(object.getRecordTotal()) : object.getRecordTotal() != null)
            return false;
        if (getNextUrl() != null ? !getNextUrl().equals(object.getNextUrl()) : object.getNextUrl() != null)
            return false;
        // List equality compares elements in order using Letter.equals, so the same letters in a
        // different order are unequal.
        if (getLetterList() != null ? !getLetterList().equals(object.getLetterList()) : object.getLetterList() != null)
            return false;
        return getLetter() != null ? getLetter().equals(object.getLetter()) : object.getLetter() == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getLetterList() != null ? getLetterList().hashCode() : 0);
        result = 31 * result + (getLetter() != null ? getLetter().hashCode() : 0);
        return result;
    }
}
