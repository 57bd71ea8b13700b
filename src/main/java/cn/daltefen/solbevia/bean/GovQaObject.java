/*
 * Holds one question-and-answer record as mutable fields. Most fields are strings, and three are
 * nested objects for the user, the affairs node and the answer. Callers fill a record through the
 * no-argument constructor and the setters, or rebuild it from a Parcel through CREATOR, which
 * passes the parcel to the protected constructor. Equality and hashing cover all 27 fields, so two
 * records match only when every field matches, nulls included. writeToParcel and the parcel
 * constructor must visit the fields in the same order with matching write and read calls, because
 * a Parcel carries no field names.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GovQaObject implements Parcelable{

    /**
     * Fields are package-private, so classes in the same package can read and write them without
     * the accessors. Counts, hours and flags such as joinNums, ansLimitHour or isJoin are kept as
     * strings, and nothing here parses or range-checks them.
     */
    String id;
    String quesId;
    String contId;
    String content;
    String praiseTimes;
    String name;
    String joinNums;
    String joinLimit;
    String isJoin;
    String pubTime;
    String ansLimitHour;
    String ansEndHour;
    /**
     * userinfo, govAffairsNum and answerObj are nested Parcelable objects. They go through
     * writeParcelable and readParcelable, and are compared through their own equals and hashCode.
     */
    UserInfo userinfo;
    String cornerLabelDesc;
    NodeObject govAffairsNum;
    String isAnswer;
    String sortNum;
    String answerNums;
    String parentId;
    String interactionNum;
    String contType;
    String cardMode;
    GovAnwObj answerObj;
    String forwordType;
    String forwordNodeId;
    String sortNums;
    /**
     * A boxed Boolean has three states: true, false, and null for unset. Its accessors are
     * getPraised and setPraised, not getIsPraised.
     */
    Boolean isPraised;

    /**
     * Leaves every field null. Objects built this way must be filled through the setters before
     * their values mean anything.
     */
    public GovQaObject() {
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-cut, so an object equals itself without walking the 27 fields.
        if (this == obj) return true;

        // instanceof rejects null and unrelated types, so no separate null check is needed. It
        // also lets a subclass instance through, so the comparison goes by field values rather
        // than exact class.
        if (!(obj instanceof GovQaObject)) return false;
        GovQaObject that = (GovQaObject) obj;

        // Every check below uses the same null-safe pattern: if this side is non-null, compare
        // with equals, otherwise the other side must also be null. Example: id null on both sides
        // passes, and null against "7" returns false.
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        if (getQuesId() != null ? !getQuesId().equals(that.getQuesId()) : that.getQuesId() != null)
            return false;
        if (getContId() != null ? !getContId().equals(that.getContId()) : that.getContId() != null)
            return false;
        if (getContent() != null ? !getContent().equals(that.getContent()) : that.getContent() != null)
            return false;
        if (getPraiseTimes() != null ? !getPraiseTimes().equals(that.getPraiseTimes()) : that.getPraiseTimes() != null)
            return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        if (getJoinNums() != null ? !getJoinNums().equals(that.getJoinNums()) : that.getJoinNums() != null)
            return false;
        if (getJoinLimit() != null ? !getJoinLimit().equals(that.getJoinLimit()) : that.getJoinLimit() != null)
            return false;
        if (getIsJoin() != null ? !getIsJoin().equals(that.getIsJoin()) : that.getIsJoin() != null)
            return false;
        if (getPubTime() != null ? !getPubTime().equals(that.getPubTime()) : that.getPubTime() != null)
            return false;
        if (getAnsLimitHour() != null ? !getAnsLimitHour().equals(that.getAnsLimitHour()) : that.getAnsLimitHour() != null)
            return false;
        if (getAnsEndHour() != null ? !getAnsEndHour().equals(that.getAnsEndHour()) : that.getAnsEndHour() != null)
            return false;
        // These nested objects compare through their own equals, so the outcome for userinfo,
        // govAffairsNum and answerObj depends on how UserInfo, NodeObject and GovAnwObj define
        // equality.
        if (getUserinfo() != null ? !getUserinfo().equals(that.getUserinfo()) : that.getUserinfo() != null)
            return false;
        if (getCornerLabelDesc() != null ? !getCornerLabelDesc().equals(that.getCornerLabelDesc()) : that.getCornerLabelDesc() != null)
            return false;
        if (getGovAffairsNum() != null ? !getGovAffairsNum().equals(that.getGovAffairsNum()) : that.getGovAffairsNum() != null)
            return false;
        if (getIsAnswer() != null ? !getIsAnswer().equals(that.getIsAnswer()) : that.getIsAnswer() != null)
            return false;
        if (getSortNum() != null ? !getSortNum().equals(that.getSortNum()) : that.getSortNum() != null)
            return false;
        if (getAnswerNums() != null ? !getAnswerNums().equals(that.getAnswerNums()) : that.getAnswerNums() != null)
            return false;
        if (getParentId() != null ? !getParentId().equals(that.getParentId()) : that.getParentId() != null)
            return false;
        if (getInteractionNum() != null ? !getInteractionNum().equals(that.getInteractionNum()) : that.getInteractionNum() != null)
            return false;
        if (getContType() != null ? !getContType().equals(that.getContType()) : that.getContType() != null)
            return false;
        if (getCardMode() != null ? !getCardMode().equals(that.getCardMode()) : that.getCardMode() != null)
            return false;
        if (getAnswerObj() != null ? !getAnswerObj().equals(that.getAnswerObj()) : that.getAnswerObj() != null)
            return false;
        if (getForwordType() != null ? !getForwordType().equals(that.getForwordType()) : that.getForwordType() != null)
            return false;
        if (getForwordNodeId() != null ? !getForwordNodeId().equals(that.getForwordNodeId()) : that.getForwordNodeId() != null)
            return false;
        if (getSortNums() != null ? !getSortNums().equals(that.getSortNums()) : that.getSortNums() != null)
            return false;
        // isPraised is read straight from the field rather than through getPraised, and null on
        // both sides counts as equal.
        return isPraised != null ? isPraised.equals(that.isPraised) : that.isPraised == null;

    }

    @Override
    public int hashCode() {
        // Folds the same 27 fields as equals, in the same order, so equal records give equal
        // hashes, and a null field adds 0. Example: id "a" (hash 97) and quesId "b" (hash 98) give
        // 31 * 97 + 98 = 3105. Each later step multiplies by 31 again, and int overflow wraps
        // silently.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getQuesId() != null ? getQuesId().hashCode() : 0);
        result = 31 * result + (getContId() != null ? getContId().hashCode() : 0);
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + (getPraiseTimes() != null ? getPraiseTimes().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getJoinNums() != null ? getJoinNums().hashCode() : 0);
        result = 31 * result + (getJoinLimit() != null ? getJoinLimit().hashCode() : 0);
        result = 31 * result + (getIsJoin() != null ? getIsJoin().hashCode() : 0);
        result = 31 * result + (getPubTime() != null ? getPubTime().hashCode() : 0);
        result = 31 * result + (getAnsLimitHour() != null ? getAnsLimitHour().hashCode() : 0);
        result = 31 * result + (getAnsEndHour() != null ? getAnsEndHour().hashCode() : 0);
        result = 31 * result + (getUserinfo() != null ? getUserinfo().hashCode() : 0);
        result = 31 * result + (getCornerLabelDesc() != null ? getCornerLabelDesc().hashCode() : 0);
        result = 31 * result + (getGovAffairsNum() != null ? getGovAffairsNum().hashCode() : 0);
        result = 31 * result + (getIsAnswer() != null ? getIsAnswer().hashCode() : 0);
        result = 31 * result + (getSortNum() != null ? getSortNum().hashCode() : 0);
        result = 31 * result + (getAnswerNums() != null ? getAnswerNums().hashCode() : 0);
        result = 31 * result + (getParentId() != null ? getParentId().hashCode() : 0);
        result = 31 * result + (getInteractionNum() != null ? getInteractionNum().hashCode() : 0);
        result = 31 * result + (getContType() != null ? getContType().hashCode() : 0);
        result = 31 * result + (getCardMode() != null ? getCardMode().hashCode() : 0);
        result = 31 * result + (getAnswerObj() != null ? getAnswerObj().hashCode() : 0);
        result = 31 * result + (getForwordType() != null ? getForwordType().hashCode() : 0);
        result = 31 * result + (getForwordNodeId() != null ? getForwordNodeId().hashCode() : 0);
        result = 31 * result + (getSortNums() != null ? getSortNums().hashCode() : 0);
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the praised state changes
        // the final hash.
        result = 31 * result + (isPraised != null ? isPraised.hashCode() : 0);
        return result;
    }

    public String getAnsEndHour() {
        return ansEndHour;
    }

    public String getAnsLimitHour() {
        return ansLimitHour;
    }

    public String getAnswerNums() {
        return answerNums;
    }

    public GovAnwObj getAnswerObj() {
        return answerObj;
    }

    public String getCardMode() {
        return cardMode;
    }

    public String getContId() {
        return contId;
    }

    public String getContType() {
        return contType;
    }

    public String getContent() {
        return content;
    }

    public String getCornerLabelDesc() {
        return cornerLabelDesc;
    }

    public String getForwordNodeId() {
        return forwordNodeId;
    }

    public String getForwordType() {
        return forwordType;
    }

    public NodeObject getGovAffairsNum() {
        return govAffairsNum;
    }

    public String getId() {
        return id;
    }

    public String getInteractionNum() {
        return interactionNum;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public String getJoinLimit() {
        return joinLimit;
    }

    public String getJoinNums() {
        return joinNums;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    /**
     * May return null, so unboxing the result straight into a boolean throws NullPointerException
     * when the value was never set.
     */
    public Boolean getPraised() {
        return isPraised;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getQuesId() {
        return quesId;
    }

    public String getSortNum() {
        return sortNum;
    }

    public String getSortNums() {
        return sortNums;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setAnsEndHour(String ansEndHour) {
        this.ansEndHour = ansEndHour;
    }

    public void setAnsLimitHour(String ansLimitHour) {
        this.ansLimitHour = ansLimitHour;
    }

    public void setAnswerNums(String answerNums) {
        this.answerNums = answerNums;
    }

    public void setAnswerObj(GovAnwObj answerObj) {
        this.answerObj = answerObj;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setContType(String contType) {
        this.contType = contType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCornerLabelDesc(String cornerLabelDesc) {
        this.cornerLabelDesc = cornerLabelDesc;
    }

    public void setForwordNodeId(String forwordNodeId) {
        this.forwordNodeId = forwordNodeId;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public void setGovAffairsNum(NodeObject govAffairsNum) {
        this.govAffairsNum = govAffairsNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractionNum(String interactionNum) {
        this.interactionNum = interactionNum;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public void setJoinLimit(String joinLimit) {
        this.joinLimit = joinLimit;
    }

    public void setJoinNums(String joinNums) {
        this.joinNums = joinNums;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    /**
     * Accepts null to put the praised state back to unset.
     */
    public void setPraised(Boolean praised) {
        isPraised = praised;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public void setSortNums(String sortNums) {
        this.sortNums = sortNums;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Nothing written by writeToParcel is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go in a fixed order. writeString accepts null and readString returns null
        // for it, so unset fields survive the round trip.
        dest.writeString(this.id);
        dest.writeString(this.quesId);
        dest.writeString(this.contId);
        dest.writeString(this.content);
        dest.writeString(this.praiseTimes);
        dest.writeString(this.name);
        dest.writeString(this.joinNums);
        dest.writeString(this.joinLimit);
        dest.writeString(this.isJoin);
        dest.writeString(this.pubTime);
        dest.writeString(this.ansLimitHour);
        dest.writeString(this.ansEndHour);
        // writeParcelable stores the nested object's class name so readParcelable can find its
        // CREATOR. A null field is written as a null marker and read back as null.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeString(this.cornerLabelDesc);
        dest.writeParcelable(this.govAffairsNum, flags);
        dest.writeString(this.isAnswer);
        dest.writeString(this.sortNum);
        dest.writeString(this.answerNums);
        dest.writeString(this.parentId);
        dest.writeString(this.interactionNum);
        dest.writeString(this.contType);
        dest.writeString(this.cardMode);
        dest.writeParcelable(this.answerObj, flags);
        dest.writeString(this.forwordType);
        dest.writeString(this.forwordNodeId);
        dest.writeString(this.sortNums);
        // writeValue tags the value with its type, which lets a boxed Boolean, including null, be
        // stored. The reading side must use readValue to match.
        dest.writeValue(this.isPraised);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or swapping
     * a field on only one side shifts every later read onto the wrong data.
     */
    protected GovQaObject(Parcel in) {
        this.id = in.readString();
        this.quesId = in.readString();
        this.contId = in.readString();
        this.content = in.readString();
        this.praiseTimes = in.readString();
        this.name = in.readString();
        this.joinNums = in.readString();
        this.joinLimit = in.readString();
        this.isJoin = in.readString();
        this.pubTime = in.readString();
        this.ansLimitHour = in.readString();
        this.ansEndHour = in.readString();
        // The class loader given here is used to resolve the nested class named in the parcel when
        // rebuilding it.
        this.userinfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.cornerLabelDesc = in.readString();
        this.govAffairsNum = in.readParcelable(NodeObject.class.getClassLoader());
        this.isAnswer = in.readString();
        this.sortNum = in.readString();
        this.answerNums = in.readString();
        this.parentId = in.readString();
        this.interactionNum = in.readString();
        this.contType = in.readString();
        this.cardMode = in.readString();
        this.answerObj = in.readParcelable(GovAnwObj.class.getClassLoader());
        this.forwordType = in.readString();
        this.forwordNodeId = in.readString();
        this.sortNums = in.readString();
        // readValue returns Object, so the cast restores the Boolean, and a null written by
        // writeValue comes back as null.
        this.isPraised = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild records from a Parcel, so it must
     * stay public, static and keep that name.
     */
    public static final Creator<GovQaObject> CREATOR = new Creator<GovQaObject>() {
        @Override
        public GovQaObject createFromParcel(Parcel source) {
            return new GovQaObject(source);
        }

        @Override
        public GovQaObject[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new GovQaObject[size];
        }
    };
}
