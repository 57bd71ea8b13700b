/*
 * Holds a status, a long timestamp and eleven more int marks, and carries them between Android
 * components as a Parcelable. Callers fill it through the setters. equals and hashCode cover all
 * thirteen fields, so two instances with the same values match in sets and maps. writeToParcel and
 * the Parcel constructor share no schema; only their identical field order keeps them in step.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 红点标记实体类
 */

public class BraviDex implements Parcelable{

    /**
     * Each int field defaults to 0 after the no-argument constructor, and no setter checks range
     * or sign.
     */
    private int letterMark;
    private int replyedMark;
    private int questionMark;
    private int status;
    private long lastTime;
    private int trackMark;
    private int attendTopicMark;
    private int createdTopicMark;
    private int attendMark;
    private int newLetterMark;
    private int newPushMark;
    private int gssyMark;
    private int zxtMark;

    public int getLetterMark() {
        return letterMark;
    }

    public void setLetterMark(int letterMark) {
        this.letterMark = letterMark;
    }

    public int getReplyedMark() {
        return replyedMark;
    }

    public void setReplyedMark(int replyedMark) {
        this.replyedMark = replyedMark;
    }

    public int getQuestionMark() {
        return questionMark;
    }

    public void setQuestionMark(int questionMark) {
        this.questionMark = questionMark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getTrackMark() {
        return trackMark;
    }

    public void setTrackMark(int trackMark) {
        this.trackMark = trackMark;
    }

    public int getAttendTopicMark() {
        return attendTopicMark;
    }

    public void setAttendTopicMark(int attendTopicMark) {
        this.attendTopicMark = attendTopicMark;
    }

    public int getCreatedTopicMark() {
        return createdTopicMark;
    }

    public void setCreatedTopicMark(int createdTopicMark) {
        this.createdTopicMark = createdTopicMark;
    }

    public int getAttendMark() {
        return attendMark;
    }

    public void setAttendMark(int attendMark) {
        this.attendMark = attendMark;
    }

    public int getNewLetterMark() {
        return newLetterMark;
    }

    public void setNewLetterMark(int newLetterMark) {
        this.newLetterMark = newLetterMark;
    }

    public int getNewPushMark() {
        return newPushMark;
    }

    public void setNewPushMark(int newPushMark) {
        this.newPushMark = newPushMark;
    }

    public int getGssyMark() {
        return gssyMark;
    }

    public void setGssyMark(int gssyMark) {
        this.gssyMark = gssyMark;
    }

    public int getZxtMark() {
        return zxtMark;
    }

    public void setZxtMark(int zxtMark) {
        this.zxtMark = zxtMark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison, so a subclass instance with the same
        // field values also compares equal.
        if (!(o instanceof BraviDex)) return false;

        BraviDex braviDex = (BraviDex) o;

        if (getLetterMark() != braviDex.getLetterMark()) return false;
        if (getReplyedMark() != braviDex.getReplyedMark()) return false;
        if (getQuestionMark() != braviDex.getQuestionMark()) return false;
        if (getStatus() != braviDex.getStatus()) return false;
        if (getLastTime() != braviDex.getLastTime()) return false;
        if (getTrackMark() != braviDex.getTrackMark()) return false;
        if (getAttendTopicMark() != braviDex.getAttendTopicMark()) return false;
        if (getCreatedTopicMark() != braviDex.getCreatedTopicMark()) return false;
        if (getAttendMark() != braviDex.getAttendMark()) return false;
        if (getNewLetterMark() != braviDex.getNewLetterMark()) return false;
        if (getNewPushMark() != braviDex.getNewPushMark()) return false;
        if (getGssyMark() != braviDex.getGssyMark()) return false;
        return getZxtMark() == braviDex.getZxtMark();

    }

    @Override
    public int hashCode() {
        // Starts from the first field and mixes in each next one as 31 * result + field, in the
        // order equals checks them. A field added to equals must be added here too, or equal
        // objects could get different hashes.
        int result = getLetterMark();
        result = 31 * result + getReplyedMark();
        result = 31 * result + getQuestionMark();
        result = 31 * result + getStatus();
        // Folds the 64-bit value into an int by XORing the high half into the low half. For
        // lastTime 0x100000002, the shift gives 1, the XOR gives 0x100000003, and the cast keeps
        // 3. Overflow from the multiplications wraps silently in int arithmetic.
        result = 31 * result + (int) (getLastTime() ^ (getLastTime() >>> 32));
        result = 31 * result + getTrackMark();
        result = 31 * result + getAttendTopicMark();
        result = 31 * result + getCreatedTopicMark();
        result = 31 * result + getAttendMark();
        result = 31 * result + getNewLetterMark();
        result = 31 * result + getNewPushMark();
        result = 31 * result + getGssyMark();
        result = 31 * result + getZxtMark();
        return result;
    }

    /*
     * Parcelable implement
     */

    public static final Parcelable.Creator<BraviDex> CREATOR = new Parcelable.Creator<BraviDex>() {
        @Override
        public BraviDex createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which must consume exactly what
            // writeToParcel produced.
            return new BraviDex(in);
        }

        @Override
        public BraviDex[] newArray(int size) {
            return new BraviDex[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is four ints, one long, then eight ints. Reordering or adding a field on one
        // side only shifts every later value into the wrong field, and no error is raised.
        dest.writeInt(this.letterMark);
        dest.writeInt(this.replyedMark);
        dest.writeInt(this.questionMark);
        dest.writeInt(this.status);
        dest.writeLong(this.lastTime);
        dest.writeInt(this.trackMark);
        dest.writeInt(this.attendTopicMark);
        dest.writeInt(this.createdTopicMark);
        dest.writeInt(this.attendMark);
        dest.writeInt(this.newLetterMark);
        dest.writeInt(this.newPushMark);
        dest.writeInt(this.gssyMark);
        dest.writeInt(this.zxtMark);
    }

    public BraviDex() {
    }

    protected BraviDex(Parcel in) {
        // Reads back in the exact order writeToParcel wrote. The fifth value uses readLong to
        // match the writeLong for lastTime.
        this.letterMark = in.readInt();
        this.replyedMark = in.readInt();
        this.questionMark = in.readInt();
        this.status = in.readInt();
        this.lastTime = in.readLong();
        this.trackMark = in.readInt();
        this.attendTopicMark = in.readInt();
        this.createdTopicMark = in.readInt();
        this.attendMark = in.readInt();
        this.newLetterMark = in.readInt();
        this.newPushMark = in.readInt();
        this.gssyMark = in.readInt();
        this.zxtMark = in.readInt();
    }
}
