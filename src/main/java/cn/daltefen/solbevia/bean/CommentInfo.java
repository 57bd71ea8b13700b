/*
 * A flat record for one comment, with numeric ids and counters as ints and text, times and links
 * as strings, built on top of BaseInfo. It only stores values through getters and setters and
 * serialises them through a Parcel. The superclass part is always written and read first, then the
 * 27 fields follow in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentInfo extends BaseInfo {

    /**
     * Int fields start at 0 under the no-argument constructor, so a value never set cannot be told
     * apart from a real 0; String fields start as null.
     */
    private int childNums;
    /**
     * commentId here is an int, unlike the String commentId in Comment, so moving a value between
     * the two needs explicit parsing or formatting.
     */
    private int commentId;
    private int commentType;
    private int contId;
    private String contName;
    private String content;
    private String createTime;
    private String delUrl;
    private int floor;
    private String integralDoc;
    private String ip;
    private int isGood;
    private int newChildNums;
    private int objectType;
    /**
     * parentId is an int and parentIds a separate String; they are set and parcelled
     * independently, and nothing here keeps them consistent.
     */
    private int parentId;
    private String parentIds;
    private String pic;
    private int platform;
    private int praiseTimes;
    private String quote;
    private int quoteId;
    private String sName;
    /**
     * status, userDel and isGood are plain ints with no range checks; any int a setter receives is
     * stored and parcelled unchanged.
     */
    private int status;
    private String updateTime;
    private int userDel;
    /**
     * userId is an int here, while Comment.UserInfoBean holds userId as a String.
     */
    private int userId;
    private String userName;

    public int getChildNums() {
        return childNums;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public int getContId() {
        return contId;
    }

    public String getContName() {
        return contName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDelUrl() {
        return delUrl;
    }

    public int getFloor() {
        return floor;
    }

    public String getIntegralDoc() {
        return integralDoc;
    }

    public String getIp() {
        return ip;
    }

    public int getIsGood() {
        return isGood;
    }

    public int getNewChildNums() {
        return newChildNums;
    }

    public int getObjectType() {
        return objectType;
    }

    public int getParentId() {
        return parentId;
    }

    public String getParentIds() {
        return parentIds;
    }

    public String getPic() {
        return pic;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPraiseTimes() {
        return praiseTimes;
    }

    public String getQuote() {
        return quote;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserDel() {
        return userDel;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The accessors for sName are spelled getsName and setsName; callers must use that spelling.
     */
    public String getsName() {
        return sName;
    }

    public void setChildNums(int childNums) {
        this.childNums = childNums;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setContId(int contId) {
        this.contId = contId;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelUrl(String delUrl) {
        this.delUrl = delUrl;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setIntegralDoc(String integralDoc) {
        this.integralDoc = integralDoc;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public void setNewChildNums(int newChildNums) {
        this.newChildNums = newChildNums;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPraiseTimes(int praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserDel(int userDel) {
        this.userDel = userDel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first; the Parcel constructor calls super(in) first for
        // the same reason, so both halves stay aligned.
        super.writeToParcel(dest, flags);
        // From here ints and strings interleave in a fixed order; each writeInt and writeString
        // must meet a readInt or readString at the same position, because reading a string where
        // an int was written misreads every field after it.
        dest.writeInt(this.childNums);
        dest.writeInt(this.commentId);
        dest.writeInt(this.commentType);
        dest.writeInt(this.contId);
        dest.writeString(this.contName);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeString(this.delUrl);
        dest.writeInt(this.floor);
        dest.writeString(this.integralDoc);
        dest.writeString(this.ip);
        dest.writeInt(this.isGood);
        dest.writeInt(this.newChildNums);
        dest.writeInt(this.objectType);
        dest.writeInt(this.parentId);
        dest.writeString(this.parentIds);
        dest.writeString(this.pic);
        dest.writeInt(this.platform);
        dest.writeInt(this.praiseTimes);
        dest.writeString(this.quote);
        dest.writeInt(this.quoteId);
        dest.writeString(this.sName);
        dest.writeInt(this.status);
        dest.writeString(this.updateTime);
        dest.writeInt(this.userDel);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
    }

    /**
     * The no-argument constructor leaves every field at its default, for code that fills the
     * object through setters.
     */
    public CommentInfo() {
    }

    protected CommentInfo(Parcel in) {
        // super(in) must consume exactly what super.writeToParcel produced before the reads below
        // start.
        super(in);
        this.childNums = in.readInt();
        this.commentId = in.readInt();
        this.commentType = in.readInt();
        this.contId = in.readInt();
        this.contName = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
        this.delUrl = in.readString();
        this.floor = in.readInt();
        this.integralDoc = in.readString();
        this.ip = in.readString();
        this.isGood = in.readInt();
        this.newChildNums = in.readInt();
        this.objectType = in.readInt();
        this.parentId = in.readInt();
        this.parentIds = in.readString();
        this.pic = in.readString();
        this.platform = in.readInt();
        this.praiseTimes = in.readInt();
        this.quote = in.readString();
        this.quoteId = in.readInt();
        this.sName = in.readString();
        this.status = in.readInt();
        this.updateTime = in.readString();
        this.userDel = in.readInt();
        this.userId = in.readInt();
        // userName is the final read; a field added after it in writeToParcel needs a matching
        // read at this same spot.
        this.userName = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild a CommentInfo from a Parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable
            .Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
